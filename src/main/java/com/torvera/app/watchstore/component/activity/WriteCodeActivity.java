/*
 * Resets a password by SMS code. sendCode asks SmsSender to text a freshly generated code and
 * starts ResendCountdown, whose ticks disable and relabel the send button until it finishes.
 * resetPassword checks that all three fields are filled, compares the phone and code with what
 * SmsSender last sent, and only then calls the User resetPassword endpoint, whose result code
 * picks the toast. Both singletons are shared: the countdown listener is attached in onResume, and
 * the listener and SMS callback are detached in onDestroy.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.sms.ResendCountdown;
import com.torvera.app.watchstore.sms.SmsSender;
import com.torvera.app.watchstore.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Forgotten password: the user gets an SMS code on the phone and sets a new password with it.
 */
public class WriteCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText phoneEdit, codeEdit, pwdEdit;
    private TextView sendCodeView;
    /**
     * Kept in a field so onDestroy can remove the same instance that onResume registered.
     */
    private ResendCountdown.CountdownListener countdownListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_code);
        setTitle("找回密码");

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        sendCodeView = (TextView) findViewById(R.id.tv_sendCode);
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.tv_resetPwd).setOnClickListener(this);

        countdownListener = new ResendCountdown.CountdownListener() {
            @Override
            public void onTick(String tick) {
                // Each tick keeps the button disabled and shows the tick text; onFinish only
                // re-enables it, leaving the last text in place.
                sendCodeView.setEnabled(false);
                sendCodeView.setText(tick);
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendCode:
                sendCode();
                break;
            case R.id.tv_resetPwd:
                resetPassword();
                break;
        }
    }

    private void sendCode() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入手机号！");
            phoneEdit.requestFocus();
            return;
        }
        // The callback is set before sending so the result reaches this screen; success calls
        // start on the countdown again.
        SmsSender.getInstance().setCallback(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String phone, String code) {
                CommonUtils.showToast(WriteCodeActivity.this, "短信发送成功！");
                ResendCountdown.getInstance().start();
            }

            @Override
            public void onFailure() {
                CommonUtils.showToast(WriteCodeActivity.this, "短信发送失败！");
            }
        });
        // Sends only when start() returns true; otherwise nothing is sent and the button is left
        // as it is.
        if (ResendCountdown.getInstance().start()) {
            sendCodeView.setEnabled(false);
            SmsSender.getInstance().sendCode(phoneEdit.getText().toString(), SmsSender.getInstance().generateCode());
        }
    }

    private void resetPassword() {
        // Fields are checked in the order phone, code, password; the first empty one gets a toast
        // and focus, and no request is made.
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
        if (TextUtils.isEmpty(pwdEdit.getText())) {
            CommonUtils.showToast(this, "请输入新密码！");
            pwdEdit.requestFocus();
            return;
        }
        // Both must match the last send: the same phone text, and the typed code equal to
        // String.valueOf of the generated code, e.g. for 4821 only "4821" matches, not "04821" or
        // " 4821".
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();

        // The code is checked here against the one sent to this phone, as in CodeLoginActivity
        if (phone.equals(SmsSender.getInstance().getSentPhone())
                && code.equals(String.valueOf(SmsSender.getInstance().getGeneratedCode()))) {
            // The base URL is set before building Retrofit so the User API uses it.
            ApiClient.getInstance().setBaseUrl("https://api.shop.example");
            ApiClient.getInstance().buildGsonRetrofit().create(User.class)
                    .resetPassword(CommonUtils.buildSignature(), phone, code, pwdEdit.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(ErrorHandler.doOnError())
                    .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            handleResetResult(userInfo);
                        }
                    }, ErrorHandler.doOnError());
        } else {
            // On a local mismatch no request is sent.
            CommonUtils.showToast(this, "验证码不正确！");
            codeEdit.requestFocus();
        }
    }

    /**
     * Only CODE_OK closes the screen; the other three listed codes show a toast and stay, and any
     * other code gives no feedback.
     */
    private void handleResetResult(UserInfo userInfo) {
        switch (userInfo.getCode()) {
            case ApiClient.CODE_OK:
                CommonUtils.showToast(this, "密码重置成功");
                finish();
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so countdown ticks update this screen's button.
        ResendCountdown.getInstance().setListener(countdownListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching both lets the shared singletons stop calling back into this destroyed
        // activity.
        ResendCountdown.getInstance().removeListener(countdownListener);
        SmsSender.getInstance().setCallback(null);
    }
}
