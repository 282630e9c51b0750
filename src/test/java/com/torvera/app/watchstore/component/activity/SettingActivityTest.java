/*
 * Tests the settings area reached from the Me tab: cache size and clearing, logout, password
 * change, notice preferences, WeChat and QQ unlinking, and changing the phone number. settings()
 * logs in the seed user, marks WeChat as linked under a given openid with a given QQ id, stores
 * that user, and opens settings through the main screen. open() clicks a row and follows to the
 * screen it starts. fill() and check() drive the forms. Each check case holds the field values
 * followed by the toast expected after submitting, which keeps the order of validation explicit.
 * Results are read from toasts, finishing state, UserInfoCache, shared preferences and the SMS
 * shadow.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingActivityTest extends AppTestBase {

    private static Activity settings() throws Exception {
        // wx-openid-111 is the openid bound to the seed user in the login tests;
        // unlinkRefusedOrNotOpen passes another openid to get a refusal.
        return settings("wx-openid-111", "0");
    }

    /** Logs in the seed user, WeChat linked under the openid, and opens the settings from the Me tab. */
    private static Activity settings(String openid, String qqId) throws Exception {
        UserInfo user = loginSeedUser();
        user.setWechat_id("1");
        user.setWx_openid(openid);
        user.setQq_id(qqId);
        // The edited user is written back to the cache before the main screen launches, so the
        // screens opened later read the linked state.
        UserInfoCache.replaceUser(RuntimeEnvironment.getApplication(), user);
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        return open(main, R.id.tv_setting);
    }

    private static Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return follow(from);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // settings show the cache size and clear the cache
    @Test
    public void settingsClearTheCache() throws Exception {
        // External storage is mounted and exactly 3 * 1024 = 3072 bytes go into the internal cache
        // dir, which the screen shows as 3072 / 1024 = 3.00KB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        Activity setting = settings();
        TextView size = setting.findViewById(R.id.tv_cacheSize);
        assertEquals("3.00KB", size.getText().toString());

        click(setting.findViewById(R.id.ll_clearCache));
        assertEquals("清理完毕", toast());
        // After clearing, the size reads 0KB with no decimals, and the file is deleted.
        assertEquals("0KB", size.getText().toString());
        assertFalse(cached.exists());
    }

    // without external storage the cache on the phone is still counted
    @Test
    public void cacheSizeWithoutExternalStorage() throws Exception {
        // With external storage removed the internal cache is still counted, so the same 3072
        // bytes give 3.00KB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp"))) {
            out.write(new byte[3 * 1024]);
        }
        assertEquals("3.00KB", ((TextView) settings().findViewById(R.id.tv_cacheSize)).getText().toString());
    }

    // log out leaves the user logged out on the main screen
    @Test
    public void logOut() throws Exception {
        Activity setting = settings();
        click(setting.findViewById(R.id.tv_cancleLogin));
        assertFalse(UserInfoCache.isLoggedIn(setting));
        assertTrue(setting.isFinishing());
        Intent main = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // a new main screen, which reads the logged-out user, not the old one brought back
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    // change the password, then log in with the new one
    @Test
    public void changePassword() throws Exception {
        Activity reset = open(settings(), R.id.ll_resetPassword);
        // Fields are old, new and confirm: the seed password 123456 becomes 654321.
        fill(reset, PWD, "123456", "654321", "654321");
        click(reset.findViewById(R.id.tv_certainResetPwd));
        assertEquals("密码重置成功", toast());
        assertTrue(reset.isFinishing());

        Activity login = launch(PwdLoginActivity.class);
        // The login screen accepts the new password afterwards.
        fill(login, new int[]{R.id.et_user, R.id.et_pwd}, "13800000111", "654321");
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", toast());
    }

    // a screen left before the answer is let go; nothing is shown for it afterwards
    @Test
    public void changePasswordLeftBeforeTheAnswer() {
        loginSeedUser();
        // The screen is destroyed right after submitting and before settling, so the answer
        // arrives after the screen is gone, and no toast may appear.
        ActivityController<ResetPwdActivity> reset = Robolectric.buildActivity(ResetPwdActivity.class).setup();
        fill(reset.get(), PWD, "123456", "654321", "654321");
        reset.get().findViewById(R.id.tv_certainResetPwd).performClick();
        reset.pause().stop().destroy();
        settle();
        assertNull(toast());
    }

    // every field is needed, the two new ones must agree, a wrong old password is cleared
    @Test
    public void changePasswordChecks() throws Exception {
        Activity reset = open(settings(), R.id.ll_resetPassword);
        // All cases run on one screen. Each case overwrites the three fields, so the messages show
        // which check comes first.
        check(reset, PWD, R.id.tv_certainResetPwd, new String[][]{
                {"", "", "", "请输入旧密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "654321", "", "请输入确认新密码"},
                {"123456", "654321", "654320", "两次输入密码不一致"},
                {"111111", "654321", "654321", "旧密码错误，请重新输入"}});
        // The wrong-old-password case empties the old-password field, and the screen stays open.
        assertEquals("", ((EditText) reset.findViewById(R.id.et_oldPwd)).getText().toString());
        assertFalse(reset.isFinishing());
    }

    /**
     * Field id orders shared by fill and check: PWD is old, new, confirm; PHONE is old number, new
     * number, code.
     */
    private static final int[] PWD = {R.id.et_oldPwd, R.id.et_newPwd, R.id.et_verifyNewPwd};
    private static final int[] PHONE = {R.id.et_phone, R.id.et_phone_new, R.id.et_code};

    /**
     * Values pair with field ids by index. In check() the expected toast is the value left over
     * after the fields.
     */
    private static void fill(Activity screen, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** Each case: the field values, then the toast that submitting them shows. */
    private static void check(Activity screen, int[] fields, int submit, String[][] cases) {
        for (String[] c : cases) {
            fill(screen, fields, c);
            click(screen.findViewById(submit));
            // c[fields.length] is the element after the field values, for example index 3 for the
            // three PWD fields.
            assertEquals(c[fields.length], toast());
        }
    }

    // each notice box saves its preference and says so
    @Test
    public void noticeBoxesSaveTheirPreference() throws Exception {
        Activity notice = open(settings(), R.id.ll_msgSetting);
        // Checking cb_likeMe turns the notice on, says so in a toast, and writes msg_like = true
        // to watchstore_prefs.
        click(notice.findViewById(R.id.cb_likeMe));
        assertEquals("已经开启", toast());
        SharedPreferences prefs = notice.getSharedPreferences("watchstore_prefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("msg_like", false));
        // opened again, the boxes show what was saved
        notice = launch(MsgNoticeActivity.class);
        assertTrue(((CheckBox) notice.findViewById(R.id.cb_likeMe)).isChecked());
        assertFalse(((CheckBox) notice.findViewById(R.id.cb_commentNotice)).isChecked());
        click(notice.findViewById(R.id.cb_likeMe));
        assertEquals("已经关闭", toast());
        assertFalse(prefs.getBoolean("msg_like", true));
    }

    /**
     * Taps an account row, expects the confirm-unlink dialog and presses its left button, the one
     * that goes ahead with the unlink.
     */
    private static void confirm(Activity accounts, int row) {
        click(accounts.findViewById(row));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定解绑？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_btnLeft));
    }

    // after a login with the password, the linked WeChat account is shown and unlinked
    @Test
    public void unlinkWeChat() throws Exception {
        MainActivity main = launch(MainActivity.class);
        Activity login = open(main, R.id.tv_userCentre);
        fill(login, new int[]{R.id.et_user, R.id.et_pwd}, "13800000111", "123456");
        click(login.findViewById(R.id.tv_login));
        // Once the login has finished, the Me tab is tapped again to reach settings as the
        // logged-in user.
        click(main.findViewById(R.id.tv_userCentre));
        Activity accounts = open(open(main, R.id.tv_setting), R.id.ll_accountManage);
        String shown = screen(accounts);
        assertTrue(shown, shown.contains("13800000111") && shown.contains("已绑定"));
        confirm(accounts, R.id.tv_bindWeChat);
        // A successful unlink finishes the account screen and stores the WeChat id as "0".
        assertTrue(accounts.isFinishing());
        assertEquals("0", UserInfoCache.getUser(accounts).getWechat_id());
    }

    // a refused unlink says so; QQ unlinking is not open yet
    @Test
    public void unlinkRefusedOrNotOpen() throws Exception {
        // WeChat is linked under an openid other than the seed user's, so the unlink is refused;
        // the QQ id is set to "1".
        Activity accounts = open(settings("wx-other", "1"), R.id.ll_accountManage);
        confirm(accounts, R.id.tv_bindWeChat);
        assertEquals("解绑失败，请稍后再试", toast());
        confirm(accounts, R.id.tv_bindQQ);
        assertEquals("暂未开放", toast());
        // Neither outcome closes the account screen.
        assertFalse(accounts.isFinishing());
    }

    // a code sent to the new number changes the phone number
    @Test
    public void changePhoneNumber() throws Exception {
        Activity accounts = open(settings(), R.id.ll_accountManage);
        Activity phone = open(accounts, R.id.tv_resetPhone);
        // The code field is empty at send time; sending needs only the two numbers.
        fill(phone, PHONE, "13800000111", "13900000333", "");
        click(phone.findViewById(R.id.tv_sendCode));
        assertEquals("短信发送成功！", toast());
        // The SMS goes to the new number, read from the SmsManager shadow's last sent message.
        assertEquals("13900000333", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        fill(phone, PHONE, "13800000111", "13900000333", smsCode());
        click(phone.findViewById(R.id.tv_reset));
        assertEquals("修改成功", toast());
        assertTrue(phone.isFinishing());
        // The account screen, still open underneath, shows the new number once the change
        // finishes.
        assertEquals("13900000333", ((TextView) accounts.findViewById(R.id.tv_mobile)).getText().toString());
    }

    // a code needs a new number; local checks first, then the server's codes 3 (old number),
    // 6 (new one taken), 8 (code)
    @Test
    public void changePhoneNumberChecks() throws Exception {
        Activity phone = open(open(settings(), R.id.ll_accountManage), R.id.tv_resetPhone);
        // Sending a code with no new number is refused with the send-side message.
        fill(phone, PHONE, "13800000111", "", "");
        click(phone.findViewById(R.id.tv_sendCode));
        assertEquals("请输入新手机号！", toast());
        // Registers 13900000222 through the API so that the taken-number case has a taken number;
        // blockingFirst waits for the answer.
        ApiClient.getInstance().buildGsonRetrofit().create(User.class)
                .registUser("", "13900000222", "123456", "pw").blockingFirst();
        // Local checks come first: empty old number, empty new number, a new number equal to the
        // old one (same message as the send button), and an empty code. Then the server answers
        // for a wrong old number, a taken new number and a wrong code.
        check(phone, PHONE, R.id.tv_reset, new String[][]{
                {"", "", "", "请输入旧手机号"},
                {"13800000111", "", "", "请输入新手机号"},
                {"13800000111", "13800000111", "", "请输入新手机号！"},
                {"13800000111", "13900000333", "", "请输入验证码"},
                {"13800000999", "13900000333", "123456", "您输入的旧手机号不正确"},
                {"13800000111", "13900000222", "123456", "新手机号已注册，请重新输入"},
                {"13800000111", "13900000333", "12", "验证码错误，请重新输入"}});
        assertFalse(phone.isFinishing());
        // After every refusal the cached mobile is unchanged.
        assertEquals("13800000111", UserInfoCache.getUser(phone).getMobile());
    }
}
