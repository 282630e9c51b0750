/*
 * Event payload with one int news type, which stays 0 until setNewsType is called.
 */
package com.torvera.app.watchstore.model.events;

/**
 * Function : 刷新消息列表
 * ---------------------------------------
 */
public class RefreshNewsEvent {
    private int newsType;

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }
}
