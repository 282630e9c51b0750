package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.net.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountManageActivityTest extends AppTestBase {

    /** Logs in the seed user with its linked accounts and opens account management from the Me tab. */
    private static Activity accounts(String openid, String qqId) throws Exception {
        UserInfo user = loginSeedUser();
        user.setWechat_id("1");
        user.setWx_openid(openid);
        user.setQq_id(qqId);
        UserInfoCache.replaceUser(RuntimeEnvironment.getApplication(), user);
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        return open(open(main, R.id.tv_setting), R.id.ll_accountManage);
    }

    private static Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return follow(from);
    }

    private static void confirm(Activity accounts, int row) {
        click(accounts.findViewById(row));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定解绑？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_btnLeft));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // J36: the linked WeChat account is shown and unlinked
    @Test
    public void unlinkWeChat() throws Exception {
        Activity accounts = accounts("wx-openid-111", "0");
        String shown = screen(accounts);
        assertTrue(shown, shown.contains("13800000111") && shown.contains("已绑定"));
        confirm(accounts, R.id.tv_bindWeChat);
        assertTrue(accounts.isFinishing());
        assertEquals("0", UserInfoCache.getUser(accounts).getWechat_id());
    }

    // J36 rules: a refused unlink says so; QQ unlinking is not open yet
    @Test
    public void unlinkRefusedOrNotOpen() throws Exception {
        Activity accounts = accounts("wx-other", "1");
        confirm(accounts, R.id.tv_bindWeChat);
        assertEquals("解绑失败，请稍后再试", toast());
        confirm(accounts, R.id.tv_bindQQ);
        assertEquals("暂未开放", toast());
        assertFalse(accounts.isFinishing());
    }

    // J37: a code sent to the new number changes the phone number
    @Test
    public void changePhoneNumber() throws Exception {
        Activity accounts = accounts("wx-openid-111", "0");
        Activity phone = open(accounts, R.id.tv_resetPhone);
        fill(phone, "13800000111", "13900000333", "");
        click(phone.findViewById(R.id.tv_sendCode));
        assertEquals("短信发送成功！", toast());
        SmsManager sms = SmsManager.getDefault();
        assertEquals("13900000333", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
        String code = shadowOf(sms).getLastSentTextMessageParams().getText().replaceAll("\\D", "");
        fill(phone, "13800000111", "13900000333", code);
        click(phone.findViewById(R.id.tv_reset));
        assertEquals("修改成功", toast());
        assertTrue(phone.isFinishing());
        assertEquals("13900000333", ((TextView) accounts.findViewById(R.id.tv_mobile)).getText().toString());
    }

    // J37 rules: local checks first, then the server's codes 3 (old number), 6 (new one taken), 8 (code)
    @Test
    public void changePhoneNumberChecks() throws Exception {
        Activity phone = open(accounts("wx-openid-111", "0"), R.id.tv_resetPhone);
        ApiClient.getInstance().buildGsonRetrofit().create(User.class)
                .registUser("", "13900000222", "123456", "pw").blockingFirst();
        String[][] cases = {
                {"", "", "", "请输入旧手机号"},
                {"13800000111", "", "", "请输入新手机号"},
                {"13800000111", "13800000111", "", "请输入新手机号！"},
                {"13800000111", "13900000333", "", "请输入验证码"},
                {"13800000999", "13900000333", "123456", "您输入的旧手机号不正确"},
                {"13800000111", "13900000222", "123456", "新手机号已注册，请重新输入"},
                {"13800000111", "13900000333", "12", "验证码错误，请重新输入"}};
        for (String[] c : cases) {
            fill(phone, c[0], c[1], c[2]);
            click(phone.findViewById(R.id.tv_reset));
            assertEquals(c[3], toast());
        }
        assertFalse(phone.isFinishing());
        assertEquals("13800000111", UserInfoCache.getUser(phone).getMobile());
    }

    private static void fill(Activity phone, String old, String number, String code) {
        ((EditText) phone.findViewById(R.id.et_phone)).setText(old);
        ((EditText) phone.findViewById(R.id.et_phone_new)).setText(number);
        ((EditText) phone.findViewById(R.id.et_code)).setText(code);
    }
}
