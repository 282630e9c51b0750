/*
 * Carries a user's product comments and article comments as two separate lists, each with its own
 * count field.
 */
package com.torvera.app.watchstore.model.http;

import java.util.List;

public class UserComments extends BaseMessage {
    private List<UserProductComment> products ;
    private List<UserArticleComment> articles ;
    /**
     * The counts are plain fields set independently of the lists, so nothing here ties
     * produstcommentsize to products.size() or articlecommentsize to articles.size().
     */
    private int produstcommentsize ;
    private int articlecommentsize ;

    public List<UserProductComment> getProducts() {
        return products;
    }

    public void setProducts(List<UserProductComment> products) {
        this.products = products;
    }

    public List<UserArticleComment> getArticles() {
        return articles;
    }

    public void setArticles(List<UserArticleComment> articles) {
        this.articles = articles;
    }

    public int getProdustcommentsize() {
        return produstcommentsize;
    }

    public void setProdustcommentsize(int produstcommentsize) {
        this.produstcommentsize = produstcommentsize;
    }

    public int getArticlecommentsize() {
        return articlecommentsize;
    }

    public void setArticlecommentsize(int articlecommentsize) {
        this.articlecommentsize = articlecommentsize;
    }
}
