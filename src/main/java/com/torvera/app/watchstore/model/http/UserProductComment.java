package com.torvera.app.watchstore.model.http;

/**
 * Wraps one Product, exposed through its only getter.
 */
public class UserProductComment {
    private Product product;

    public Product getProduct() {
        return product;
    }
}
