package com.torvera.app.watchstore.model.events;

/**
 * @function : 重新加载用户信息
 */

public class ReloadUserInfoEvent {
}
