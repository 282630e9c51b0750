/*
 * Groups items of any type T under one heading so they can be shown as a card block, together with
 * an int layout style, a single-block flag and a click listener. All state is set through setters,
 * and nothing is computed except the lazy list in addItem.
 */
package com.torvera.app.watchstore.model.entity;

import com.torvera.app.watchstore.model.listeners.ArticleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : 文章卡片实体类
 * ---------------------------------------
 */
public class ArticleBlock<T> {
    /**
     * 文章卡片标题
     */
    private String title;
    /**
     * 文章卡片列表
     */
    private List<T> list;
    /**
     * 文章卡片布局类型
     */
    private int styleType;
    /**
     * 文章位置是否为单独
     */
    private boolean isSingleBlock;
    /**
     * 文章监听
     */
    private ArticleClickListener articleClickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * Creates the backing ArrayList on first use, so items can be appended without calling setList
     * first. After setList, this appends to the caller's own list, because setList stores the
     * reference rather than copying it.
     */
    public void addItem(T t) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(t);
    }


    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }


    public boolean isSingleBlock() {
        return isSingleBlock;
    }

    public void setSingleBlock(boolean singleBlock) {
        isSingleBlock = singleBlock;
    }


    public ArticleClickListener getArticleClickListener() {
        return articleClickListener;
    }

    public void setArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }
}
