/*
 * Exercises the account-and-password login screen and its WeChat button under Robolectric. Tests
 * reach the screen from the Me tab or launch it directly, then type into et_user and et_pwd.
 * Results are read from the latest toast, from whether the screen finishes, and from
 * UserInfoCache. The seed account 13800000111 with password 123456 logs in as uid 111, and the
 * WeChat openid wx-openid-111 is bound to that same user. The fake WeChat profile is static, so it
 * is cleared after each test.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PwdLoginActivityTest extends AppTestBase {

    @After
    public void signOutOfWechat() {
        UMShareAPI.setSignedInProfileForTest(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void meTabLogsInWithAccountAndPassword() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        Activity login = follow(main);
        assertTrue(login instanceof PwdLoginActivity);

        type(login, R.id.et_user, "13800000111");
        type(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(111, UserInfoCache.getUser(login).getUid());
    }

    @Test
    public void emptyFieldsAndWrongCredentialsAreRefused() {
        PwdLoginActivity login = launch(PwdLoginActivity.class);
        // An empty account is reported before an empty password; the password is checked only once
        // the account is filled.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user, "13800000111");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        // A known account with a wrong password and an unknown account get different messages, so
        // the two failures are told apart.
        type(login, R.id.et_pwd, "654321");
        click(login.findViewById(R.id.tv_login));
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user, "13900000000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("账号不存在！", ShadowToast.getTextOfLatestToast());
        // After every refusal the screen stays open and nobody is logged in.
        assertFalse(login.isFinishing());
        assertFalse(UserInfoCache.isLoggedIn(login));
    }

    @Test
    public void wechatLoginNeedsTheAppThenLogsInTheBoundUser() {
        PwdLoginActivity login = launch(PwdLoginActivity.class);
        // With no WeChat profile set, the share API reports the app as not installed, and that
        // reason follows the login-failed prefix.
        click(login.findViewById(R.id.iv_wechat));
        assertEquals("登录失败：没有安装应用", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoCache.isLoggedIn(login));

        // Once the bound profile is set, the same button logs in the existing user without a bind
        // step.
        UMShareAPI.setSignedInProfileForTest(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-openid-111", "name", "小王"));
        click(login.findViewById(R.id.iv_wechat));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(111, UserInfoCache.getUser(login).getUid());
    }
}
