package com.torvera.app.watchstore.model.events;

/**
 * Function : 退出登录
 */
public class ExitEvent {
}
