/*
 * A named group holding a list of key/value pairs. Both classes implement Serializable, which Java
 * serialization of a Params with a non-empty value list requires of its elements.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;
import java.util.List;

/**
 * 表款参数分组
 */
public class Params implements Serializable {
    private String key;
    private List<ValueBean> value;

    public String getKey() {
        return key;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
