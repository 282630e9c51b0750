/*
 * Mutable record of one viewed item, holding its own key traceId apart from the item's id. That
 * split lets the same item be recorded many times, and type tells which kind of item id refers to.
 */
package com.torvera.app.watchstore.model.entity;

/**
 * 浏览足迹
 */
public class MyTrace {
    // 自增主键，同一资讯或商品可多次记录
    private Long traceId;
    // 资讯或商品的id
    private long id;
    /**
     * title and intro have no checks and may be null.
     */
    private String title;
    private String intro;
    // 1 资讯，2 商品
    private int type;

    /**
     * Returns a boxed Long, so unlike getId it can return null.
     */
    public Long getTraceId() {
        return traceId;
    }

    public void setTraceId(Long traceId) {
        this.traceId = traceId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
