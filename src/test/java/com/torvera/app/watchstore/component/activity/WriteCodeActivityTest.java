/*
 * Walks through resetting a password with an SMS code. The first test starts from the login
 * screen's forgot-password link, and the second checks the validation order on the reset screen
 * itself. The code typed back comes from smsCode(), read after tapping send. After the reset, the
 * first test confirms the old password is refused and the new one is accepted.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WriteCodeActivityTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        PwdLoginActivity login = launch(PwdLoginActivity.class);
        click(login.findViewById(R.id.tv_forgetPwd));
        Activity reset = follow(login);
        assertTrue(reset instanceof WriteCodeActivity);

        type(reset, R.id.et_phone, "13800000111");
        // Sending must come before smsCode() is read, since that call supplies the code typed
        // next.
        click(reset.findViewById(R.id.tv_sendCode));
        type(reset, R.id.et_code, smsCode());
        type(reset, R.id.et_pwd, "newpass1");
        click(reset.findViewById(R.id.tv_resetPwd));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes the reset screen, leaving the login screen for the rest of
        // the test.
        assertTrue(reset.isFinishing());

        type(login, R.id.et_user, "13800000111");
        // 123456 is this account's old password, which is refused once the reset is done.
        type(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.tv_login));
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "newpass1");
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetChecksFieldsTheSentCodeAndTheAccount() {
        WriteCodeActivity reset = launch(WriteCodeActivity.class);
        click(reset.findViewById(R.id.tv_sendCode));
        // Fields are checked in the order phone, code, new password, each missing one with its own
        // toast. The sent code and the account are checked only after all three are filled.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        click(reset.findViewById(R.id.tv_resetPwd));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phone, "13900000444");
        click(reset.findViewById(R.id.tv_resetPwd));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_code, "123456");
        click(reset.findViewById(R.id.tv_resetPwd));
        assertEquals("请输入新密码！", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.et_pwd, "newpass1");
        click(reset.findViewById(R.id.tv_sendCode));
        // Picks a code certain to differ from the one sent: if the sent code happens to be 123456
        // it types 654321, otherwise it types 123456.
        type(reset, R.id.et_code, smsCode().equals("123456") ? "654321" : "123456");
        click(reset.findViewById(R.id.tv_resetPwd));
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_code, smsCode());
        click(reset.findViewById(R.id.tv_resetPwd));
        // Even with the right code, 13900000444 fails because no account has that number, and the
        // screen stays open.
        assertEquals("账号不存在！", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}
