/*
 * Plain model of a collected product or article: an id, an image path, a title, an intro and four
 * strings that include prices. The id is a long and every other value is a String, so prices are
 * kept exactly as received and must be parsed before any arithmetic. ProductCompare has the same
 * fields and constructor, but the two types are unrelated.
 */
package com.torvera.app.watchstore.model.http;

/**
 * packageName com.torvera.app.watchstore.model.http
 * <p>
 * function: 表仓收藏商品或文章模型
 */

public class CollectProduct {
    private long id;// 收藏ＩＤ
    private String imgUri; // 图片路径
    private String title; // 标题
    private String intro; // 简介
    private String marPrice; // 表仓价
    private String recyclePrice; // 回收价
    private String referencePrice; // 参考价
    /**
     * No comment names this value; like the prices, it is held as a String with no parsing.
     */
    private String ganbi;

    /**
     * The arguments follow field order. All seven after the id are Strings, so swapping, say,
     * recyclePrice and referencePrice compiles without error and silently stores the prices in the
     * wrong fields.
     */
    public CollectProduct(long id, String imgUri, String title, String intro, String marPrice, String recyclePrice, String referencePrice, String ganbi) {
        this.id = id;
        this.imgUri = imgUri;
        this.title = title;
        this.intro = intro;
        this.marPrice = marPrice;
        this.recyclePrice = recyclePrice;
        this.referencePrice = referencePrice;
        this.ganbi = ganbi;
    }

    /**
     * Leaves id at 0 and every String null until setters fill them.
     */
    public CollectProduct() {
    }

    public String getMarPrice() {
        return marPrice;
    }

    public void setMarPrice(String marPrice) {
        this.marPrice = marPrice;
    }

    public String getRecyclePrice() {
        return recyclePrice;
    }

    public void setRecyclePrice(String recyclePrice) {
        this.recyclePrice = recyclePrice;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getGanbi() {
        return ganbi;
    }

    public void setGanbi(String ganbi) {
        this.ganbi = ganbi;
    }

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
