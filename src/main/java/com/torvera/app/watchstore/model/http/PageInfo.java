package com.torvera.app.watchstore.model.http;

/**
 * 评论分页信息，暂未读取任何字段
 */
public class PageInfo {
}
