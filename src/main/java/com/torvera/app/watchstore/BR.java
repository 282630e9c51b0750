/*
 * Holds the binding id ALL, value 0, which DataBinderMapperImpl names "_all".
 */
package com.torvera.app.watchstore;

public class BR {
  public static final int ALL = 0;
}
