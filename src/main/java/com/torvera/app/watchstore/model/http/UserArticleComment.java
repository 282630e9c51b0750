package com.torvera.app.watchstore.model.http;

/**
 * Wraps one Article, exposed through its only getter.
 */
public class UserArticleComment {
    private Article article;

    public Article getArticle() {
        return article;
    }
}
