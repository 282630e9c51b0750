/*
 * Drives the phone-binding screen that a first WeChat sign-in leads to, under Robolectric. One
 * test starts at the password login's WeChat button, follows it to the bind screen, sends an SMS
 * code, binds a new number and checks the cached user. The other test launches the bind screen
 * directly with nickname and avatar extras, then walks its field checks, a wrong code and the
 * close button. The fake WeChat profile is static state set through UMShareAPI, so the @After hook
 * clears it after every test.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PhoneBindActivityTest extends AppTestBase {

    @After
    public void signOutOfWechat() {
        // Setting the profile to null undoes the static sign-in, which later tests would otherwise
        // inherit.
        UMShareAPI.setSignedInProfileForTest(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void firstWechatLoginBindsAPhone() throws Exception {
        // This openid is not the one bound to the seed user (that is wx-openid-111 in
        // PwdLoginActivityTest), so the login goes to binding instead of straight in.
        UMShareAPI.setSignedInProfileForTest(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-new", "name", "新表友"));
        PwdLoginActivity login = launch(PwdLoginActivity.class);
        click(login.findViewById(R.id.iv_wechat));
        assertTrue(login.isFinishing());
        Activity bind = follow(login);
        assertTrue(bind instanceof PhoneBindActivity);
        // The profile's name is carried over and shown on the bind screen.
        assertEquals("新表友", ((TextView) bind.findViewById(R.id.tv_userName)).getText().toString());

        type(bind, R.id.et_phone, "13900000222");
        click(bind.findViewById(R.id.tv_sendCode));
        // Read after the send click, so it is the code that was just sent.
        type(bind, R.id.et_code, smsCode());
        click(bind.findViewById(R.id.tv_bindPhone));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // its own loading box was shown for the login and closed again
        assertSame(bind, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cached user holds both the bound number and the WeChat name, so binding writes the
        // profile name into the account.
        UserInfo user = UserInfoCache.getUser(bind);
        assertEquals("13900000222", user.getMobile());
        assertEquals("新表友", user.getNickname());
    }

    @Test
    public void bindChecksFieldsAndTheSentCode() {
        // Launched with the extras a WeChat login would pass; the avatar URL points at the test
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class)
                .putExtra("nickname", "新表友").putExtra("headimg", server.baseUrl() + "img/u1.png");
        PhoneBindActivity bind = launch(PhoneBindActivity.class, intent);
        // Phone is checked first, for both the send and the bind button; the code is checked only
        // once a phone is typed.
        click(bind.findViewById(R.id.tv_sendCode));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.tv_bindPhone));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "13900000222");
        click(bind.findViewById(R.id.tv_bindPhone));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        click(bind.findViewById(R.id.tv_sendCode));
        assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
        // Types a code that always differs from the sent one: if the sent code is 123456 the guess
        // is 654321, otherwise it is 123456.
        type(bind, R.id.et_code, smsCode().equals("123456") ? "654321" : "123456");
        click(bind.findViewById(R.id.tv_bindPhone));
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        // Closing through tv_shut finishes the screen without logging anyone in.
        click(bind.findViewById(R.id.tv_shut));
        assertTrue(bind.isFinishing());
        assertFalse(UserInfoCache.isLoggedIn(bind));
    }
}
