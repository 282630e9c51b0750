/*
 * Drives the SMS-code login screen through Robolectric. It covers reaching the screen from the
 * password screen, sending a code to the shadowed SmsManager, the resend countdown, field and code
 * checks, and which screen shows a login result once a screen opened on top has closed. Results
 * are read from toasts, the SmsManager shadow and UserInfoCache, and the typed codes are taken
 * from what was actually sent. The last test closes each code-sending or login screen after
 * clicking its send and iv_wechat controls, and checks that the garbage collector can reclaim it.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Arrays;

public class CodeLoginActivityTest extends AppTestBase {

    @Test
    public void fastLoginWithSmsCode() throws Exception {
        PwdLoginActivity pwdLogin = launch(PwdLoginActivity.class);
        click(pwdLogin.findViewById(R.id.tv_fastLogin));
        // Tapping tv_fastLogin finishes the password screen as it starts the code screen, so
        // follow then yields that newly started activity.
        assertTrue(pwdLogin.isFinishing());
        Activity login = follow(pwdLogin);
        assertTrue(login instanceof CodeLoginActivity);

        type(login, R.id.et_phone, "13800000111");
        click(login.findViewById(R.id.tv_sendCode));
        assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
        // The destination of the last shadowed text message shows the code went to the typed
        // number, which the toast alone would not prove.
        assertEquals("13800000111", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Login is expected to succeed only with the code from the message just sent.
        type(login, R.id.et_code, smsCode());
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(111, UserInfoCache.getUser(login).getUid());
    }

    @Test
    public void sendWaitsOutTheCountdown() {
        CodeLoginActivity login = launch(CodeLoginActivity.class);
        TextView send = login.findViewById(R.id.tv_sendCode);
        click(send);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // An empty phone field blocks sending entirely, so no message reaches SmsManager.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        type(login, R.id.et_phone, "13800000111");
        click(send);
        String first = smsCode();
        // Right after sending, the button shows a 60-second countdown and is disabled, so no
        // second code can go out.
        assertEquals("60s后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        // Idling the main looper for 61 seconds, one past the countdown, runs every tick, after
        // which the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
        click(send);
        // A resend issues a fresh code that differs from the first.
        assertNotEquals(first, smsCode());
    }

    @Test
    public void loginChecksFieldsAndTheSentCode() {
        CodeLoginActivity login = launch(CodeLoginActivity.class);
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13900000000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.tv_sendCode));
        String code = smsCode();
        // Picks a code certain to differ from the sent one: if the sent code happens to be 123456,
        // 654321 is typed instead.
        type(login, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(login.findViewById(R.id.tv_login));
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        // The right code typed with another phone number is still rejected, so a code is tied to
        // the number it was sent to.
        type(login, R.id.et_phone, "13800000111");
        type(login, R.id.et_code, code);
        click(login.findViewById(R.id.tv_login));
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());

        // With the original number and its correct code, the code check passes but the number has
        // no account, and nobody ends up logged in.
        type(login, R.id.et_phone, "13900000000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("账号不存在！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoCache.isLoggedIn(login));
    }

    // A screen opened on top and closed again leaves the login results to the screen below
    @Test
    public void backFromRegisterTheWechatAnswerComesHere() throws Exception {
        ActivityController<CodeLoginActivity> login = Robolectric.buildActivity(CodeLoginActivity.class).setup();
        click(login.get().findViewById(R.id.tv_register));
        // The lifecycle calls below replay opening the register screen on top (login paused,
        // register resumed) and going back; register is destroyed only after login resumes, as
        // Android orders it.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class);
        login.pause();
        register.setup().pause();
        login.resume();
        register.stop().destroy();
        click(login.get().findViewById(R.id.iv_wechat));
        // The latest dialog must belong to the login screen, not the destroyed register screen;
        // its context is a wrapper, so its base context is compared.
        assertSame(login.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败："));
    }

    // Closed, each code or login screen is let go by the sms, countdown and login singletons
    @Test
    public void closedScreensAreLetGo() {
        // Logs in the seed user so that every listed screen opens with a logged-in user.
        loginSeedUser();
        for (Class<? extends Activity> type : Arrays.asList(PwdLoginActivity.class, CodeLoginActivity.class,
                RegisterActivity.class, PhoneBindActivity.class, EditOldPhoneActivity.class, WriteCodeActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            // Fills whichever phone fields the screen has, building the number from the low four
            // decimal digits of the view id, so sending does not stop at the empty-phone check.
            for (int id : new int[]{R.id.et_phone, R.id.et_phone_new}) {
                EditText phone = screen.get().findViewById(id);
                if (phone != null) {
                    phone.setText("1390000" + id % 10000);
                }
            }
            for (int id : new int[]{R.id.tv_sendCode, R.id.iv_wechat}) {
                if (screen.get().findViewById(id) != null) {
                    click(screen.get().findViewById(id));
                }
            }
            // Only a weak reference to the destroyed activity is kept, and the controller is
            // dropped next, so the test holds no strong path to it.
            WeakReference<Activity> closed = new WeakReference<>(screen.pause().stop().destroy().get());
            screen = null;
            // Robolectric keeps the latest toast and dialogs, which hold the activity's context,
            // so they are reset before collecting.
            ShadowToast.reset();
            ShadowAlertDialog.reset();
            ShadowDialog.reset();
            // System.gc is only a hint, so up to 20 attempts are made, stopping once the referent
            // is cleared.
            for (int i = 0; i < 20 && closed.get() != null; i++) {
                System.gc();
            }
            assertNull(type.getSimpleName(), closed.get());
        }
    }
}
