/*
 * Signs a user in either with a phone number and SMS code or through WeChat authorization. The
 * code path sends an SMS through the SmsSender singleton, gated by the ResendCountdown singleton
 * whose ticks drive the send button. It then checks the typed phone and code against what
 * SmsSender recorded before asking the server to confirm. The WeChat path goes through
 * SocialAuthManager, whose results arrive at authCallback. Both paths end in handleLoginResult,
 * which saves the user or sends a first-time social login to PhoneBindActivity; callbacks and
 * listeners are attached to the singletons in onResume and detached in onDestroy.
 */
package com.torvera.app.watchstore.component.activity;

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
import com.torvera.app.watchstore.auth.SocialAuthManager;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.sms.ResendCountdown;
import com.torvera.app.watchstore.sms.SmsSender;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.util.Navigator;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.SocializeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CodeLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView userLoginView, registerView, loginView, sendCodeView;
    private ImageView backView, qqView, wechatView, xinlanView;

    private EditText phoneEdit, codeEdit;

    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the same instance can be set in onResume and removed in onDestroy.
     */
    private SocialAuthManager.AuthCallback authCallback;
    private ResendCountdown.CountdownListener countdownListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_code_login);

        xinlanView = (ImageView) findViewById(R.id.iv_xinlan);
        wechatView = (ImageView) findViewById(R.id.iv_wechat);
        qqView = (ImageView) findViewById(R.id.iv_qq);
        userLoginView = (TextView) findViewById(R.id.tv_userLogin);
        registerView = (TextView) findViewById(R.id.tv_register);
        loginView = (TextView) findViewById(R.id.tv_login);
        sendCodeView = (TextView) findViewById(R.id.tv_sendCode);
        codeEdit = (EditText) findViewById(R.id.et_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        backView = (ImageView) findViewById(R.id.iv_back);

        initData();
        initListeners();
    }

    private void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登陆，请稍后");

        // Shows the progress dialog while authorization runs and closes it on every outcome;
        // success goes to handleLoginResult, the same as the SMS path.
        authCallback = new SocialAuthManager.AuthCallback() {
            @Override
            public void onStart() {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                SocializeUtils.safeCloseDialog(progressDialog);
                handleLoginResult(userInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                SocializeUtils.safeCloseDialog(progressDialog);
                Toast.makeText(CodeLoginActivity.this, "登录失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                SocializeUtils.safeCloseDialog(progressDialog);
                Toast.makeText(CodeLoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        };
        // Each tick disables the send button and shows the tick text; onFinish re-enables the
        // button but leaves the last tick text in place.
        countdownListener = new ResendCountdown.CountdownListener() {
            @Override
            public void onTick(String tick) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(tick);
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
            }
        };
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        userLoginView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        xinlanView.setOnClickListener(this);

        // Both watchers have empty bodies, so typing triggers no validation or button changes.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                Navigator.openRegister(this);
                break;
            case R.id.tv_userLogin:
                Navigator.openPwdLogin(this);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_xinlan:
                CommonUtils.showToast(this, "暂未开放");
                break;
            case R.id.iv_wechat:
                // Starts WeChat authorization; the result arrives at whichever callback
                // SocialAuthManager holds, which onResume set to authCallback.
                SocialAuthManager.getInstance().authorizeWeixin(this);
                break;
            case R.id.iv_qq:
                CommonUtils.showToast(this, "暂未开放");
                break;
            case R.id.tv_sendCode:
                sendCode();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        // Only emptiness is checked here; any non-empty text is passed on to SmsSender.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入手机号！");
            phoneEdit.requestFocus();
            return;
        }

        // The callback is replaced on each send, and onDestroy clears it so a late result does not
        // reach a closed screen.
        SmsSender.getInstance().setCallback(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String phone, String code) {
                CommonUtils.showToast(CodeLoginActivity.this, "短信发送成功！");
                ResendCountdown.getInstance().start();
            }

            @Override
            public void onFailure() {
                CommonUtils.showToast(CodeLoginActivity.this, "短信发送失败！");
            }
        });
        // When start() returns false, no SMS is sent and the button state is left to the countdown
        // listener.
        boolean shouldSend = ResendCountdown.getInstance().start();
        if (shouldSend) {
            sendCodeView.setEnabled(false);
            // The code is generated on the device and handed to SmsSender together with the phone
            // number; login() later compares against both through getSentPhone and
            // getGeneratedCode.
            SmsSender.getInstance().sendCode(phoneEdit.getText().toString(), SmsSender.getInstance().generateCode());
        }
    }

    private void login() {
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
        // Both fields are known to be non-empty at this point; the typed code is parsed as an
        // integer for the local comparison.
        String inCode = codeEdit.getText().toString();

        // 先在本地核对手机号和验证码是否与发送短信时一致
        if (phoneEdit.getText().toString().equals(SmsSender.getInstance().getSentPhone()) &&
                Integer.parseInt(inCode) == SmsSender.getInstance().getGeneratedCode()) {
            // Reached only when the phone equals the number the SMS went to and the code equals
            // the generated one; e.g. a code 4821 sent to one number does not pass if a different
            // number is typed afterwards.
            ApiClient.getInstance().setBaseUrl("https://api.store.example");
            ApiClient.getInstance().buildGsonRetrofit().create(User.class)
                    .checkCodeLogin(CommonUtils.buildSignature(), phoneEdit.getText().toString(), inCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(ErrorHandler.doOnError())
                    .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(final UserInfo userInfo) throws Exception {
                            // The fallback from ErrorHandler keeps the stream typed as UserInfo,
                            // so its result also comes through handleLoginResult.
                            handleLoginResult(userInfo);
                        }
                    } , ErrorHandler.doOnError());
        } else {
            CommonUtils.showToast(this, "验证码不正确！");
            codeEdit.requestFocus();
        }

    }

    /**
     * Maps the server code to an outcome. CODE_OK saves the user and closes, and CODE_MISSING_ARG
     * opens phone binding with the social nickname and avatar and closes this screen. The other
     * listed codes show a toast, and unknown codes are ignored.
     */
    private void handleLoginResult(final UserInfo userInfo) {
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
                CommonUtils.showToast(this, "验证码错误！");
                break;
            case ApiClient.CODE_DUPLICATE:
                CommonUtils.showToast(this, "此手机号已注册！");
                break;
            case ApiClient.CODE_MISSING_ARG:
                gotoPhoneBind(userInfo.getNickname(), userInfo.getHeadimg());
                finish();
                break;
            default:
                break;
        }
    }

    private void onLoginSuccess(final UserInfo userInfo) {
        CommonUtils.showToast(this, "登录成功");
        // saveUser stores the signed-in user that other screens, such as AccountManageActivity,
        // read back through UserInfoCache.getUser.
        UserInfoCache.saveUser(this, userInfo);
        finish();
    }

    /**
     * 进入绑定首次登录的手机号面板
     */
    private void gotoPhoneBind(final String nickname, final String headimg) {
        // The extra keys "nickname" and "headimg" are the names PhoneBindActivity has to read them
        // by.
        Intent intent = new Intent();
        intent.setClass(this, PhoneBindActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("headimg", headimg);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the social SDK so it can complete an authorization started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume because other screens point the same singletons at their own
        // listeners; e.g. EditOldPhoneActivity sets its countdown listener the same way.
        SocialAuthManager.getInstance().setCallback(authCallback);
        ResendCountdown.getInstance().setListener(countdownListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's own callback and listener by reference and clears the SMS
        // callback, so no result reaches a destroyed activity.
        SocialAuthManager.getInstance().removeCallback(authCallback);
        ResendCountdown.getInstance().removeListener(countdownListener);
        SmsSender.getInstance().setCallback(null);
    }
}
