/*
 * Combined search response holding product and article hits with a count for each. Each count is a
 * separate int and is not derived from its list's size here.
 */
package com.torvera.app.watchstore.model.http;

import java.util.List;

/**
 * 综合搜索结果
 */
public class SearchResult extends BaseMessage {
    private int productsize;
    private List<Product> products;
    private int articlesize;
    private List<Article> articles;

    public int getProductsize() {
        return productsize;
    }

    public List<Product> getProducts() {
        return products;
    }

    public int getArticlesize() {
        return articlesize;
    }

    public List<Article> getArticles() {
        return articles;
    }
}
