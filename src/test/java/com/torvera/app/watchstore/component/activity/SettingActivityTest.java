package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingActivityTest extends AppTestBase {

    /** Logs in and opens the settings from the Me tab. */
    private static Activity settings() throws Exception {
        loginSeedUser();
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

    // J33: settings show the cache size and clear the cache
    @Test
    public void settingsClearTheCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        Activity setting = settings();
        TextView size = setting.findViewById(R.id.tv_cacheSize);
        assertEquals("3.00KB", size.getText().toString());

        click(setting.findViewById(R.id.ll_clearCache));
        assertEquals("清理完毕", toast());
        assertEquals("0KB", size.getText().toString());
        assertFalse(cached.exists());
    }

    // J34: log out leaves the user logged out on the main screen
    @Test
    public void logOut() throws Exception {
        Activity setting = settings();
        click(setting.findViewById(R.id.tv_cancleLogin));
        assertFalse(UserInfoCache.isLoggedIn(setting));
        assertTrue(setting.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    // J35: change the password, then log in with the new one
    @Test
    public void changePassword() throws Exception {
        Activity reset = open(settings(), R.id.ll_resetPassword);
        fill(reset, "123456", "654321", "654321");
        assertEquals("密码重置成功", toast());
        assertTrue(reset.isFinishing());

        Activity login = launch(PwdLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user)).setText("13800000111");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", toast());
    }

    // J35 rules: every field is needed, the two new ones must agree, a wrong old password is cleared
    @Test
    public void changePasswordChecks() throws Exception {
        Activity reset = open(settings(), R.id.ll_resetPassword);
        fill(reset, "", "", "");
        assertEquals("请输入旧密码", toast());
        fill(reset, "123456", "", "");
        assertEquals("请输入新密码", toast());
        fill(reset, "123456", "654321", "");
        assertEquals("请输入确认新密码", toast());
        fill(reset, "123456", "654321", "654320");
        assertEquals("两次输入密码不一致", toast());
        fill(reset, "111111", "654321", "654321");
        assertEquals("旧密码错误，请重新输入", toast());
        assertEquals("", ((EditText) reset.findViewById(R.id.et_oldPwd)).getText().toString());
        assertFalse(reset.isFinishing());
    }

    private static void fill(Activity reset, String old, String pwd, String again) {
        ((EditText) reset.findViewById(R.id.et_oldPwd)).setText(old);
        ((EditText) reset.findViewById(R.id.et_newPwd)).setText(pwd);
        ((EditText) reset.findViewById(R.id.et_verifyNewPwd)).setText(again);
        click(reset.findViewById(R.id.tv_certainResetPwd));
    }

    // J38: each notice box saves its preference and says so
    @Test
    public void noticeBoxesSaveTheirPreference() throws Exception {
        Activity notice = open(settings(), R.id.ll_msgSetting);
        click(notice.findViewById(R.id.cb_likeMe));
        assertEquals("已经开启", toast());
        assertTrue(prefs(notice).getBoolean("msg_like", false));
        click(notice.findViewById(R.id.cb_likeMe));
        assertEquals("已经关闭", toast());
        assertFalse(prefs(notice).getBoolean("msg_like", true));
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("watchstore_prefs", Context.MODE_PRIVATE);
    }
}
