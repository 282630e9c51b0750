/*
 * Comparison model that extends Product but declares its own id, title, image path, intro and
 * price strings. The overridden id and title accessors read and write this subclass's fields.
 * Product's own id and title, and every other inherited field, are left at their defaults unless
 * set through Product's setters.
 */
package com.torvera.app.watchstore.model.http;

/**
 *
 * packageName com.torvera.app.watchstore.model.http
 * <p>
 * function: 产品模型
 */

public class ProductCompare extends Product{

    /**
     * These fields shadow Product's private fields of the same names. Product's id stays 0 and its
     * title null, and any Product code that reads its own fields sees those values, not these.
     */
    private long id;// 产品ＩＤ
    private String imgUri; // 图片路径
    private String title; // 标题
    private String intro; // 简介
    private String marPrice; // 表仓价
    private String recyclePrice; // 回收价
    private String referencePrice; // 参考价
    private String ganbi;

    /**
     * Fills only the subclass fields; every inherited Product field keeps its default.
     */
    public ProductCompare(long id, String imgUri, String title, String intro, String marPrice, String recyclePrice, String referencePrice, String ganbi) {
        this.id = id;
        this.imgUri = imgUri;
        this.title = title;
        this.intro = intro;
        this.marPrice = marPrice;
        this.recyclePrice = recyclePrice;
        this.referencePrice = referencePrice;
        this.ganbi = ganbi;
    }

    public ProductCompare() {
    }

    /**
     * The overrides mean a ProductCompare used as a Product reports this id and title.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * These price strings are separate from Product's mar_price and related fields, and neither
     * set is copied to the other.
     */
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
}
