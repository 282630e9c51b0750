package com.torvera.app.watchstore.model.http;

import java.util.List;

/**
 * Response type adding a list of Article to BaseMessage's status code.
 */
public class Articles extends BaseMessage {
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
