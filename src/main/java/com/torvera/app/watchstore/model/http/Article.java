/*
 * Read-only response record for one article. It has getters only, so none of its fields can be
 * changed through its own methods. Implementing Serializable lets it be put into an Intent or
 * Bundle.
 */
package com.torvera.app.watchstore.model.http;

import java.io.Serializable;

/**
 * 资讯
 */
public class Article implements Serializable {
    private long id;
    private String title;
    // 摘要
    private String desc;
    // 封面，相对路径
    private String cover;
    /**
     * The creation time is kept as a raw string and is not parsed here.
     */
    private String create_time;
    private String source;
    private String writer;
    private String reci_title;
    // 图片路径列表（字符串）
    private String picture;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSource() {
        return source;
    }

    public String getWriter() {
        return writer;
    }

    public String getReci_title() {
        return reci_title;
    }

    public String getPicture() {
        return picture;
    }
}
