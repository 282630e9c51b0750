package com.torvera.app.watchstore.model.events;

/**
 * @function :  登陆成功
 */

public class LoginSuccessEvent {
}
