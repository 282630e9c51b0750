/*
 * Status holder that other response types extend.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;

/**
 * 接口返回的状态码，0 为正常
 */
public class BaseMessage implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Prints the runtime class name, e.g. Articles{code=0} for an Articles response.
        return getClass().getSimpleName() + "{code=" + code + "}";
    }
}
