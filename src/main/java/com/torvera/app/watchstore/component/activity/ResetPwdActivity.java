/*
 * Lets a signed-in user change their password. onCreate wires the back and confirm views to
 * onClick, and a confirm tap runs submitReset. submitReset checks the three inputs in order, stops
 * at the first problem and focuses that field. Only when all are filled and the two new entries
 * match does it Base64-encode the old and new passwords and send them, with the cached user's uid,
 * through a Retrofit User service built on the shared ApiClient. The reply arrives on the main
 * thread, and showResetResult turns its code into a toast, clearing the old-password box on a
 * mismatch or closing the screen on success.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.BaseMessage;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;

public class ResetPwdActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView backView;
    private TextView titleView;
    private TextView resetButton;
    private EditText verifyPwdInput;
    private EditText newPwdInput;
    private EditText oldPwdInput;
    /**
     * Holds the password-change subscription so onDestroy can dispose it; being final, it lives as
     * long as the activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() is dereferenced directly, so the activity's theme must supply an
        // action bar or this throws.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_reset_pwd);

        verifyPwdInput = (EditText) findViewById(R.id.et_verifyNewPwd);
        newPwdInput = (EditText) findViewById(R.id.et_newPwd);
        oldPwdInput = (EditText) findViewById(R.id.et_oldPwd);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        resetButton = (TextView) findViewById(R.id.tv_certainResetPwd);
        // Listeners are bound only after every findViewById above, because bindListeners uses
        // backView and resetButton.
        initData();
        bindListeners();
        titleView.setText(getResources().getString(R.string.my_user_info_reset_password));
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case  R.id.tv_certainResetPwd:
                submitReset();
                break;
        }
    }

    private void submitReset() {
        if (TextUtils.isEmpty(oldPwdInput.getText())) {
            CommonUtils.showToast(this, "请输入旧密码");
            oldPwdInput.requestFocus();
            return;
        }else if(TextUtils.isEmpty(newPwdInput.getText())){
            CommonUtils.showToast(this, "请输入新密码");
            newPwdInput.requestFocus();
            return;
        }else if(TextUtils.isEmpty(verifyPwdInput.getText())){
            CommonUtils.showToast(this, "请输入确认新密码");
            verifyPwdInput.requestFocus();
            return;
        }else if(!newPwdInput.getText().toString().equals(verifyPwdInput.getText().toString())){
            CommonUtils.showToast(this, "两次输入密码不一致");
            verifyPwdInput.requestFocus();
            return;
        }

        // The base URL is set on the shared ApiClient singleton before Retrofit is built, so the
        // User service created next takes that host.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        User user = ApiClient.getInstance().buildGsonRetrofit().create(User.class);
        String oldPwd = CommonUtils.encodeBase64(oldPwdInput.getText().toString());
        String newPwd = CommonUtils.encodeBase64(newPwdInput.getText().toString());

        /**
         * 显示重置密码的结果，0，成功 3，旧密码错误
         */
        disposables.add(user.changePassword(UserInfoCache.getUser(this).getUid(), oldPwd, newPwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.baseMessageErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer<BaseMessage>() {
                    @Override
                    public void accept(BaseMessage baseMessage) throws Exception {
                        // Runs on the main thread because of observeOn above, so showResetResult
                        // may touch views; after onErrorResumeNext it also receives the error
                        // handler's fallback message.
                        showResetResult(baseMessage);
                    }
                }, ErrorHandler.doOnError()));
    }

    private void showResetResult(BaseMessage baseMessage) {
        // Any code other than the two ApiClient constants, including a fallback message from the
        // error handler, falls to default and leaves the form as it is.
        switch (baseMessage.getCode()) {
            case ApiClient.CODE_MISMATCH:
                // 旧密码错误
                CommonUtils.showToast(this, "旧密码错误，请重新输入");
                // Only the old password is cleared; the new and confirmation entries stay for the
                // retry.
                oldPwdInput.setText("");
                oldPwdInput.requestFocus();
                break;
            case ApiClient.CODE_OK:
                // 重置成功
                CommonUtils.showToast(this, "密码重置成功");
                finish();
                break;
            default:
                // 服务器错误
                CommonUtils.showToast(this, "系统错误，请稍后再试");
                break;
        }
    }

    private void initData(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending request, so a reply that arrives later no longer calls
        // showResetResult on a destroyed screen.
        disposables.clear();
    }
}
