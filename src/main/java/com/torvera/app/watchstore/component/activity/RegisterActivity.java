/*
 * Registers a user from a phone number, an SMS code and a password, and also offers WeChat sign-in
 * and links to the two login screens. sendSmsCode sends a generated code through SmsSender and
 * uses ResendCountdown to lock the send button while it counts down. A register response goes to
 * handleRegisterResult, while a WeChat success goes to handleLoginResult and is treated as a
 * login. This screen's callbacks go to the singletons SocialAuthManager and ResendCountdown in
 * onResume, and to SmsSender when a code is sent. All of them are cleared in onDestroy.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.functions.Consumer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.base.text.SimpleTextWatcher;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.sms.ResendCountdown;
import com.torvera.app.watchstore.sms.SmsSender;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.util.Navigator;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.auth.SocialAuthManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.SocializeUtils;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView userLoginView;
    private TextView fastLoginView;
    private TextView registerView;
    private TextView sendCodeView;

    private EditText pwdField;
    private EditText codeField;
    private EditText phoneField;

    private ImageView backView;

    private ImageView xinlanView;
    private ImageView wechatView;
    private ImageView qqView;

    private ProgressDialog progressDialog;
    private SocialAuthManager.AuthCallback authCallback;
    /**
     * Kept in a field so the same instance given to ResendCountdown in onResume can be removed in
     * onDestroy.
     */
    private ResendCountdown.CountdownListener countdownListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_register);
        xinlanView = (ImageView) findViewById(R.id.iv_xinlan);
        wechatView = (ImageView) findViewById(R.id.iv_wechat);
        qqView = (ImageView) findViewById(R.id.iv_qq);
        userLoginView = (TextView) findViewById(R.id.tv_userLogin);
        fastLoginView = (TextView) findViewById(R.id.tv_fastLogin);
        registerView = (TextView) findViewById(R.id.tv_register);
        pwdField = (EditText) findViewById(R.id.et_pwd);
        sendCodeView = (TextView) findViewById(R.id.tv_sendCode);
        codeField = (EditText) findViewById(R.id.et_code);
        phoneField = (EditText) findViewById(R.id.et_phone);
        backView = (ImageView) findViewById(R.id.iv_back);
        // setupCallbacks must run here, because onResume, which comes after onCreate, hands
        // authCallback and countdownListener to the singletons.
        setupCallbacks();
        bindListeners();
    }

    private void setupCallbacks() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登陆，请稍后");
        // 授权回调
        authCallback = new SocialAuthManager.AuthCallback() {
            @Override
            public void onStart() {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                SocializeUtils.safeCloseDialog(progressDialog);
                // A WeChat success on this screen is handled as a login through handleLoginResult,
                // not through handleRegisterResult.
                handleLoginResult(userInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                SocializeUtils.safeCloseDialog(progressDialog);
                Toast.makeText(RegisterActivity.this, "登录失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                SocializeUtils.safeCloseDialog(progressDialog);
                Toast.makeText(RegisterActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        };
        // 计时器回调
        countdownListener = new ResendCountdown.CountdownListener() {
            @Override
            public void onTick(String msg) {
                // Each tick disables the send view and shows the countdown text. onFinish only
                // re-enables the view and does not change the text.
                sendCodeView.setEnabled(false);
                sendCodeView.setText(msg);
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
            }
        };
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        xinlanView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        fastLoginView.setOnClickListener(this);
        userLoginView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);

        phoneField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        codeField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        pwdField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Unlike the login screen, opening either login screen from
        // here does not finish this one.
        switch (v.getId()) {
            case R.id.iv_back :
                finish();
                break;
            case R.id.iv_qq:
                CommonUtils.showToast(this, "暂未开放");
                break;
            case R.id.iv_wechat:
                SocialAuthManager.getInstance().authorizeWeixin(this);
                break;
            case R.id.iv_xinlan:
                CommonUtils.showToast(this, "暂未开放");
                break;
            case R.id.tv_userLogin:
                Navigator.openPwdLogin(this);
                break;
            case R.id.tv_fastLogin:
                Navigator.openCodeLogin(this);
                break;
            case R.id.tv_sendCode:
                sendSmsCode();
                break;
            case R.id.tv_register:
                doRegister();
                break;
        }
    }

    /**
     * Uses the same code mapping as the password login screen; codes not listed give no feedback.
     */
    private void handleLoginResult(UserInfo userInfo) {
        switch (userInfo.getCode()) {
            case ApiClient.CODE_OK:
                onLoginSuccess(userInfo);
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
            case ApiClient.CODE_MISSING_ARG:
                goToPhoneBind(userInfo.getNickname(), userInfo.getHeadimg());
                finish();
                break;
            case ApiClient.CODE_DUPLICATE:
                CommonUtils.showToast(this, "此手机号已注册！");
                break;
        }
    }

    private void onLoginSuccess(UserInfo userInfo) {
        CommonUtils.showToast(this, "登录成功");
        UserInfoCache.saveUser(this, userInfo);
        finish();
    }

    /**
     * The phone number must be non-empty. A new SmsCallback is handed to SmsSender on each call,
     * and it refers back to this activity for its toasts.
     */
    private void sendSmsCode() {
        if (TextUtils.isEmpty(phoneField.getText())) {
            CommonUtils.showToast(RegisterActivity.this, "请输入手机号！");
            phoneField.requestFocus();
            return;
        }
        // 发送短信回调
        SmsSender.getInstance().setCallback(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String phone, String code) {
                CommonUtils.showToast(RegisterActivity.this, "短信发送成功！");
                ResendCountdown.getInstance().start();
            }

            @Override
            public void onFailure() {
                CommonUtils.showToast(RegisterActivity.this, "短信发送失败！");
            }
        });
        // The code is sent only when ResendCountdown.start returns true. The send view is disabled
        // at once so it cannot be tapped again before the first tick.
        if (ResendCountdown.getInstance().start()) {
            sendCodeView.setEnabled(false);
            SmsSender.getInstance().sendCode(
                    phoneField.getText().toString(),
                    SmsSender.getInstance().generateCode());
        }
    }

    /**
     * Checks the phone, then the code, then the password, stopping at the first empty field and
     * focusing it before sending the registration on an IO thread.
     */
    private void doRegister() {
        if (TextUtils.isEmpty(phoneField.getText())) {
            CommonUtils.showToast(this, "请输入手机号");
            phoneField.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(codeField.getText())) {
            CommonUtils.showToast(this, "请输入验证码");
            codeField.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwdField.getText())) {
            CommonUtils.showToast(this, "请输入密码");
            pwdField.requestFocus();
            return;
        }

        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        ApiClient.getInstance().buildGsonRetrofit()
                .create(User.class)
                .registUser(
                        CommonUtils.buildSignature(),
                        phoneField.getText().toString(),
                        codeField.getText().toString(),
                        pwdField.getText().toString()
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                .subscribe(
                        new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                handleRegisterResult(userInfo);
                            }
                        },
                        ErrorHandler.doOnError()
                );

    }

    /**
     * Handles only two codes. CODE_OK replaces the cached user and closes the screen, and
     * CODE_DUPLICATE opens the password login before closing. Any other code gives no feedback.
     */
    private void handleRegisterResult(UserInfo userInfo) {
        switch (userInfo.getCode()) {
            case ApiClient.CODE_OK:
                CommonUtils.showToast(this, "注册成功");
                UserInfoCache.replaceUser(this, userInfo);
                finish();
                break;
            case ApiClient.CODE_DUPLICATE:
                CommonUtils.showToast(this, "此手机号已注册，请直接登录！");
                Navigator.openPwdLogin(this);// 跳转到登录界面
                finish();
                break;
        }
    }

    /**
     * The extras go under the keys nickname and headimg, the same keys the password login screen
     * uses.
     */
    private void goToPhoneBind(String name, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(this, PhoneBindActivity.class);
        intent.putExtra("nickname", name);
        intent.putExtra("headimg", imgUrl);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, which the Umeng social SDK uses to finish an
        // authorization that returns through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks are handed over again on every resume, so this screen's instances are the
        // ones given to the shared singletons while it is in front.
        SocialAuthManager.getInstance().setCallback(authCallback);
        ResendCountdown.getInstance().setListener(countdownListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same instances that onResume installed.
        SocialAuthManager.getInstance().removeCallback(authCallback);
        ResendCountdown.getInstance().removeListener(countdownListener);
        // Setting null drops the anonymous SmsCallback, which refers to this activity, so
        // SmsSender no longer reaches the destroyed screen.
        SmsSender.getInstance().setCallback(null);
    }
}
