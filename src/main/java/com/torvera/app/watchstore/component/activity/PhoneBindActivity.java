/*
 * Binds a phone number through an SMS code and completes a social login with it. The user enters a
 * phone number and asks for a code: SmsSender generates and sends one, while the shared
 * ResendCountdown disables the send button. On bind, the typed phone and code are compared with
 * what SmsSender last sent, and a match passes them to SocialAuthManager.authorizeLast. The result
 * comes back through authCallback, which shows a toast for the response code or, on success, saves
 * the user and closes. Listeners are attached to the shared singletons in onResume and removed in
 * onDestroy.
 */
package com.torvera.app.watchstore.component.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.auth.SocialAuthManager;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.sms.ResendCountdown;
import com.torvera.app.watchstore.sms.SmsSender;
import com.torvera.app.watchstore.view.CircleImageView;
import com.torvera.app.watchstore.net.ApiClient;
import com.bumptech.glide.Glide;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * 手机号绑定Activity
 */

public class PhoneBindActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView bindButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeButton;

    private TextView userNameView;
    private CircleImageView avatarView;
    private TextView shutButton;
    private ProgressDialog loadingDialog;
    /**
     * Kept as fields so the same instances registered in onResume can be removed in onDestroy.
     */
    private SocialAuthManager.AuthCallback authCallback;
    private ResendCountdown.CountdownListener countdownListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_phone_bind);

        bindButton = (TextView) findViewById(R.id.tv_bindPhone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        userNameView = (TextView) findViewById(R.id.tv_userName);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        shutButton = (TextView) findViewById(R.id.tv_shut);
        sendCodeButton = (TextView) findViewById(R.id.tv_sendCode);

        // initCallbacks must run after the views are found, because it writes to userNameView and
        // avatarView.
        initCallbacks();
        bindClickListeners();
    }

    private void initCallbacks() {
        loadingDialog = new ProgressDialog(this);
        authCallback = new SocialAuthManager.AuthCallback() {
            @Override
            public void onStart() {
                SocializeUtils.safeShowDialog(loadingDialog);
            }

            @Override
            public void onSuccess(UserInfo user) {
                SocializeUtils.safeCloseDialog(loadingDialog);
                handleLoginResult(user);
            }

            @Override
            public void onError(Throwable t) {
                SocializeUtils.safeCloseDialog(loadingDialog);
                Toast.makeText(PhoneBindActivity.this,
                        "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                SocializeUtils.safeCloseDialog(loadingDialog);
                Toast.makeText(PhoneBindActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        };

        countdownListener = new ResendCountdown.CountdownListener() {
            @Override
            public void onTick(String text) {
                // Each tick disables the button and shows the countdown text. onFinish only
                // re-enables it, leaving the last tick's text in place.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(text);
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
            }
        };

        // When a nickname extra is present, it and the headimg extra fill the header. Without a
        // nickname the header keeps its layout defaults.
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null) {
            userNameView.setText(nickname);
            Glide.with(this)
                    .load(getIntent().getStringExtra("headimg"))
                    .into(avatarView);
        }
    }

    private void bindClickListeners() {
        bindButton.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        shutButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shut:
                finish();
                break;
            case R.id.tv_sendCode:
                sendCode();
                break;
            case R.id.tv_bindPhone:
                bindPhone();
                break;
        }
    }

    private void sendCode() {
        // Only emptiness is checked here; no SMS is sent for an empty field, and the phone format
        // is not validated.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入手机号！");
            phoneEdit.requestFocus();
            return;
        }
        // The callback is set before sending so the send result reaches this activity; a
        // successful send starts the countdown again.
        SmsSender.getInstance().setCallback(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String mobile, String code) {
                CommonUtils.showToast(PhoneBindActivity.this, "短信发送成功！");
                ResendCountdown.getInstance().start();
            }

            @Override
            public void onFailure() {
                CommonUtils.showToast(PhoneBindActivity.this, "短信发送失败！");
            }
        });
        // The code is generated and sent only when ResendCountdown.start() returns true; on false
        // nothing is sent and the button is left as it is.
        if (ResendCountdown.getInstance().start()) {
            sendCodeButton.setEnabled(false);
            SmsSender.getInstance().sendCode(
                    phoneEdit.getText().toString(),
                    SmsSender.getInstance().generateCode());
        }
    }

    private void bindPhone() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入手机号！");
            phoneEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            CommonUtils.showToast(this, "请输入验证码！");
            codeEdit.requestFocus();
            return;
        }
        String code = codeEdit.getText().toString();
        // Both must match the last send: the phone string must equal getSentPhone exactly, and the
        // typed code, parsed as an int, must equal getGeneratedCode. For example, with 4821 sent,
        // typed "04821" parses to 4821 and matches. Non-numeric input makes Integer.parseInt throw
        // NumberFormatException.
        if (phoneEdit.getText().toString().equals(SmsSender.getInstance().getSentPhone())
                && Integer.parseInt(code) == SmsSender.getInstance().getGeneratedCode()) {
            // The credentials are the phone the code was sent to and the typed code string; the
            // result arrives through authCallback.
            SocialAuthManager.getInstance()
                    .setUserCredentials(SmsSender.getInstance().getSentPhone(), code)
                    .authorizeLast(this);
        } else {
            CommonUtils.showToast(this, "验证码不正确！");
            codeEdit.requestFocus();
        }
    }

    private void handleLoginResult(UserInfo result) {
        // Codes not listed here show no message and leave the screen open.
        switch (result.getCode()) {
            case ApiClient.CODE_OK:
                onLoginSuccess(result);
                break;
            case ApiClient.CODE_MISSING_PARAM:
                CommonUtils.showToast(this, "缺少参数");
                break;
            case ApiClient.CODE_NOT_FOUND:
                CommonUtils.showToast(this, "账号不存在！");
                break;
            case ApiClient.CODE_MISMATCH:
                CommonUtils.showToast(this, "密码错误！");
                break;
            case ApiClient.CODE_DUPLICATE:
                CommonUtils.showToast(this, "此手机号已注册！");
                break;
        }
    }

    private void onLoginSuccess(UserInfo user) {
        CommonUtils.showToast(this, "登录成功");
        // The user is saved before finish, so the cache already holds them when the activity
        // closes.
        UserInfoCache.saveUser(this, user);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume; the listeners are removed only in onDestroy, so they stay
        // registered while the activity is paused.
        SocialAuthManager.getInstance().setCallback(authCallback);
        ResendCountdown.getInstance().setListener(countdownListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialAuthManager.getInstance().removeCallback(authCallback);
        ResendCountdown.getInstance().removeListener(countdownListener);
        // The SMS callback refers to this activity, so it is cleared to keep later send results
        // from reaching a destroyed screen.
        SmsSender.getInstance().setCallback(null);
    }
}
