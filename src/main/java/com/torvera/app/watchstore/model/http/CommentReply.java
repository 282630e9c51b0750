/*
 * Read-only reply entry. Its author is a Comment.UserinfoBean, so it shares that type with
 * Comment.
 */
package com.torvera.app.watchstore.model.http;

/**
 * 评论的回复
 */
public class CommentReply {
    private Comment.UserinfoBean userinfo;
    private String content;
    private String create_time;

    public Comment.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
