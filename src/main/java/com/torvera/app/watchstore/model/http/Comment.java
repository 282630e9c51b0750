/*
 * Read-only comment record with its author, counters, text and list of replies. UserinfoBean is
 * nested here and reused by CommentReply. reply_num is stored separately from replys, and nothing
 * here keeps the two in step.
 */
package com.torvera.app.watchstore.model.http;

import java.util.List;

/**
 * 评论，type 1 为商品评论，2 为资讯评论
 */
public class Comment {
    private int type;
    private UserinfoBean userinfo;
    private int like_num;
    private int reply_num;
    private String create_time;
    private String content;
    private List<CommentReply> replys;

    public int getType() {
        return type;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public List<CommentReply> getReplys() {
        return replys;
    }

    /**
     * CommentReply refers to this class as Comment.UserinfoBean, so a change here affects both; it
     * holds only a username.
     */
    public static class UserinfoBean {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
