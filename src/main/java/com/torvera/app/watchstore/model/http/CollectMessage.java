/*
 * Mutable four-field holder with a getter and setter for each field. id is a primitive long, so an
 * unset id reads as 0 rather than null.
 */
package com.torvera.app.watchstore.model.http;

/**
 * 收藏的资讯（本地）
 */
public class CollectMessage {
    private long id;// 资讯ID
    private String imgUri; // 图片路径
    private String title; // 标题
    private String intro; // 简介

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
