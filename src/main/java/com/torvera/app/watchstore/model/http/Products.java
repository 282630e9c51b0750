package com.torvera.app.watchstore.model.http;

import java.util.List;

/**
 * Paged product response on top of BaseMessage's code. pagesize is a separate int, and nothing
 * here derives one count from another.
 */
public class Products extends BaseMessage {
    private List<Product> products;
    // 条数
    private int listsize;
    // 下一次请求的页码
    private int page;
    private int pagesize;

    public List<Product> getProducts() {
        return products;
    }

    public int getListsize() {
        return listsize;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }
}
