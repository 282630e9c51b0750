/*
 * Holds one catalog entry, such as a brand, series or filter option, with parent and grouping ids.
 * compareTo orders entries by title under Chinese-locale collation only, so id, type and the other
 * fields play no part in sorting.
 */
package com.torvera.app.watchstore.model.entity;

import java.text.Collator;
import java.util.Locale;

/**
 * 网站信息：品牌、系列、筛选项等
 */
public class CommonInfo implements Comparable<CommonInfo> {
    /**
     * Entry id; other entries refer to it through groupId.
     */
    private long id;
    private String title;
    // 图标，相对路径
    private String cover;
    // 英文名
    private String eng;
    // 分类 ccid：20 品牌，19 筛选属性
    private int type;
    // cid：筛选分组，品牌的档次
    private long code;
    // 上级id，如系列所属品牌
    private long groupId;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEng() {
        return eng;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * 按标题的拼音排序
     */
    @Override
    public int compareTo(CommonInfo o) {
        // A new Collator is fetched for each comparison, and both titles must be non-null because
        // the collator's compare throws NullPointerException on null; two entries with equal
        // titles compare as 0.
        return Collator.getInstance(Locale.CHINA).compare(title, o.title);
    }
}
