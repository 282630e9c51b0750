/*
 * Paged comment response built on BaseMessage. comments holds the mixed list as received.
 * separateComment sorts it by type code into productCommentList and articleCommentList, which stay
 * null until that call or a setter fills them.
 */
package com.torvera.app.watchstore.model.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 有评论列表
 */
public class Comments extends BaseMessage {
    private PageInfo pageinfo;
    private List<Comment> comments;
    private List<Comment> productCommentList;
    private List<Comment> articleCommentList;


    public PageInfo getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(PageInfo pageinfo) {
        this.pageinfo = pageinfo;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Comment> getProductCommentList() {
        return productCommentList;
    }

    public void setProductCommentList(List<Comment> productCommentList) {
        this.productCommentList = productCommentList;
    }

    public List<Comment> getArticleCommentList() {
        return articleCommentList;
    }

    public void setArticleCommentList(List<Comment> articleCommentList) {
        this.articleCommentList = articleCommentList;
    }

    /**
     * 拆分评论
     */
    public void separateComment() {
        // Both lists are created only when missing and are then appended to, never cleared, so a
        // second call to separateComment adds every matching comment again.
        if (productCommentList == null) {
            productCommentList = new ArrayList<>();
        }
        if (articleCommentList == null) {
            articleCommentList = new ArrayList<>();
        }


        // comments must be non-null here, or the loop throws NullPointerException. Type 1 goes to
        // the product list, type 2 to the article list and any other code to neither. For types
        // [1, 2, 3, 1], the product list gains two entries and the article list one.
        for (Comment comment : comments) {
            if (comment.getType() == 1) {
                productCommentList.add(comment);
            }

            if (comment.getType() == 2) {
                articleCommentList.add(comment);
            }
        }
    }

}
