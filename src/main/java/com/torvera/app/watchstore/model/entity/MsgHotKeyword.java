package com.torvera.app.watchstore.model.entity;

/**
 * Holds a single keyword string, set and read through its accessors.
 */
public class MsgHotKeyword {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
