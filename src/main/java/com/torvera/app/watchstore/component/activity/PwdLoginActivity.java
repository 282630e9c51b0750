/*
 * Signs a user in with an account and password, or starts a WeChat sign-in through
 * SocialAuthManager, and closes itself once a login succeeds. onCreate finds the views, registers
 * with EventBus, builds the progress dialog and auth callback, and then wires one shared click
 * listener. The password request and the auth callback's success both end in handleLoginResult,
 * which turns the response code into a toast, a cached user, or a hand-off to PhoneBindActivity.
 * The auth callback is handed to SocialAuthManager on each onResume and removed in onDestroy,
 * where EventBus is also unregistered.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.functions.Consumer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.base.text.SimpleTextWatcher;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.util.Navigator;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.events.LoginSuccessEvent;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.auth.SocialAuthManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.SocializeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PwdLoginActivity extends AppCompatActivity {

    /**
     * Whether the password is drawn in clear text; it starts false so the field opens masked, and
     * only togglePasswordVisibility changes it.
     */
    private boolean pwdVisible = false;

    private EditText userField;
    private EditText pwdField;

    private TextView forgetPwdView;
    private TextView fastLoginView;
    private TextView loginButton;
    private TextView registView;

    private ImageView backView;
    private ImageView seePwdView;

    private ImageView xinlanView;
    private ImageView wechatView;
    private ImageView qqView;

    private ProgressDialog progressDialog;
    /**
     * Kept in a field so the same instance that onResume hands to SocialAuthManager can be passed
     * to removeCallback in onDestroy.
     */
    private SocialAuthManager.AuthCallback authCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_pwd_login);
        findViews();
        // Runs in onCreate so authCallback is already built when onResume hands it to
        // SocialAuthManager.
        setupLoginCallback();
        bindListeners();
    }

    private void setupLoginCallback() {
        // The guard skips a second registration, because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登陆，请稍后");
        // The dialog is shown on start and closed on success, error and cancel alike, so no
        // outcome leaves it open; a success goes through handleLoginResult exactly like a password
        // login.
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
                Toast.makeText(PwdLoginActivity.this, "登录失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel() {
                SocializeUtils.safeCloseDialog(progressDialog);
                Toast.makeText(PwdLoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        };
    }

    private void bindListeners() {
        forgetPwdView.setOnClickListener(clickListener);
        fastLoginView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
        wechatView.setOnClickListener(clickListener);
        xinlanView.setOnClickListener(clickListener);
        seePwdView.setOnClickListener(clickListener);
        registView.setOnClickListener(clickListener);

        pwdField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        userField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    private void findViews() {
        xinlanView = (ImageView) findViewById(R.id.iv_xinlan);
        wechatView = (ImageView) findViewById(R.id.iv_wechat);
        qqView = (ImageView) findViewById(R.id.iv_qq);
        forgetPwdView = (TextView) findViewById(R.id.tv_forgetPwd);
        fastLoginView = (TextView) findViewById(R.id.tv_fastLogin);
        loginButton = (TextView) findViewById(R.id.tv_login);
        pwdField = (EditText) findViewById(R.id.et_pwd);
        userField = (EditText) findViewById(R.id.et_user);
        backView = (ImageView) findViewById(R.id.iv_back);
        seePwdView = (ImageView) findViewById(R.id.iv_seePwd);
        registView = (TextView) findViewById(R.id.tv_regist);
    }

    /**
     * One listener serves every clickable view and dispatches on the view id. The register and
     * code-login branches finish this screen after opening the next one, while forget-password
     * leaves it underneath.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_regist:
                    Navigator.openRegister(PwdLoginActivity.this);
                    finish();
                    break;
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_forgetPwd:
                    Navigator.openForgetPwd(PwdLoginActivity.this);
                    break;
                case R.id.tv_login:
                    doLogin();
                    break;
                case R.id.tv_fastLogin:
                    Navigator.openCodeLogin(PwdLoginActivity.this);
                    finish();
                    break;
                case R.id.iv_seePwd:
                    togglePasswordVisibility();
                    break;
                // The xinlan and qq buttons only show a toast; WeChat is the one social option
                // that starts an authorization.
                case R.id.iv_xinlan:
                    CommonUtils.showToast(PwdLoginActivity.this, "暂未开放");
                    break;
                case R.id.iv_wechat:
                    // The outcome comes back through authCallback, and onActivityResult forwards
                    // the activity result to UMShareAPI.
                    SocialAuthManager.getInstance().authorizeWeixin(PwdLoginActivity.this);
                    break;
                case R.id.iv_qq:
                    CommonUtils.showToast(PwdLoginActivity.this, "暂未开放");
                    break;
            }
        }
    };

    /**
     * Checks the account first and then the password, stopping at the first empty field and
     * focusing it. It then sends the request on an IO thread and handles the UserInfo on the main
     * thread.
     */
    private void doLogin() {
        if (TextUtils.isEmpty(userField.getText())) {
            CommonUtils.showToast(PwdLoginActivity.this, "请输入账号！");
            userField.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwdField.getText())) {
            CommonUtils.showToast(PwdLoginActivity.this, "请输入密码！");
            pwdField.requestFocus();
            return;
        }
        // The base URL is set on the shared ApiClient before Retrofit is built; the other screens
        // here set the same client the same way.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        ApiClient.getInstance().buildGsonRetrofit()
                .create(User.class)
                .accountLogin(
                        CommonUtils.buildSignature(),
                        userField.getText().toString(),
                        CommonUtils.encodeBase64(pwdField.getText().toString())
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                .subscribe(
                        new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                handleLoginResult(userInfo);
                            }
                        },
                        ErrorHandler.doOnError()
                );
    }

    /**
     * Maps the server code to a reaction. Codes not listed fall through with no feedback, and
     * CODE_MISSING_ARG sends the nickname and head image on to phone binding and closes this
     * screen.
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

    /**
     * The user is cached before finish so the stored data is written by the time this screen
     * closes.
     */
    private void onLoginSuccess(UserInfo userInfo) {
        CommonUtils.showToast(this, "登录成功");
        UserInfoCache.saveUser(this, userInfo);
        finish();
    }

    /**
     * 是否可见密码
     */
    private void togglePasswordVisibility() {
        // The flag must change together with the transformation method. Swapping methods changes
        // only how the text is drawn, not the text itself.
        if (pwdVisible) {
            pwdField.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            pwdVisible = false;
        } else {
            pwdField.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
            pwdVisible = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once, so this screen hands its callback to the shared
        // SocialAuthManager again whenever it returns to the front.
        SocialAuthManager.getInstance().setCallback(authCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in setupLoginCallback so EventBus holds no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        SocialAuthManager.getInstance().removeCallback(authCallback);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so finish runs there; any
     * LoginSuccessEvent posted while this screen is registered closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        finish();
    }

    /**
     * The extras go under the keys nickname and headimg; either value may be whatever the server
     * returned, including null.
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
}
