/*
 * Tests the registration screen reached from the login screen's register link. The main test sends
 * an SMS code to an unused number and registers it with a password. It checks that the new user is
 * cached, then logs out and logs in again with the same number and password. The second test walks
 * the empty-field messages in order. It ends with an already registered number, which sends the
 * user back to login without logging in.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void newPhoneRegistersAndLogsInWithItsPassword() throws Exception {
        PwdLoginActivity login = launch(PwdLoginActivity.class);
        click(login.findViewById(R.id.tv_regist));
        assertTrue(login.isFinishing());
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.et_phone, "13900000333");
        click(register.findViewById(R.id.tv_sendCode));
        type(register, R.id.et_code, smsCode());
        type(register, R.id.et_pwd, "abc123");
        click(register.findViewById(R.id.tv_register));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertEquals("13900000333", UserInfoCache.getUser(register).getMobile());

        // Logging out first makes the second login depend on the stored password and not on the
        // cached session.
        UserInfoCache.logout(register);
        PwdLoginActivity again = launch(PwdLoginActivity.class);
        type(again, R.id.et_user, "13900000333");
        type(again, R.id.et_pwd, "abc123");
        click(again.findViewById(R.id.tv_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksFieldsAndSendsARegisteredPhoneToLogin() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register.findViewById(R.id.tv_sendCode));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // The register button's message has no full-width exclamation mark, unlike the send
        // button's, so each is asserted separately.
        click(register.findViewById(R.id.tv_register));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "13800000111");
        click(register.findViewById(R.id.tv_register));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // With a phone and a valid code filled in, the password is the last field checked.
        click(register.findViewById(R.id.tv_sendCode));
        type(register, R.id.et_code, smsCode());
        click(register.findViewById(R.id.tv_register));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_pwd, "abc123");
        click(register.findViewById(R.id.tv_register));
        // 13800000111 is the seed account, so the refusal comes only after every field passes, and
        // the screen hands over to login.
        assertEquals("此手机号已注册，请直接登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertTrue(follow(register) instanceof PwdLoginActivity);
        assertFalse(UserInfoCache.isLoggedIn(register));
    }
}
