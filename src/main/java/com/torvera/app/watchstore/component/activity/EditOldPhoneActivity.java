/*
 * Changes the signed-in user's mobile number on one screen: the old number, the new number and an
 * SMS code sent to the new number are sent to the server together. sendCode validates the new
 * number, installs an SmsSender callback and sends only when the shared ResendCountdown allows it,
 * while countdownListener shows the ticks on the send button. submitChange checks the fields in
 * order and hands the server's answer to handleChangeResult. On success that method replaces the
 * cached user and posts ReloadUserInfoEvent, so AccountManageActivity refreshes the number it
 * shows. The activity is also the TextWatcher that toggles the clear icon of the old-number field.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.sms.ResendCountdown;
import com.torvera.app.watchstore.sms.SmsSender;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.events.ReloadUserInfoEvent;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.net.ApiClient;

import org.greenrobot.eventbus.EventBus;

public class EditOldPhoneActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    private TextView backView, rightButton, titleView, resetView, sendCodeView;
    private EditText oldPhoneEdit, newPhoneEdit, codeEdit;
    private ImageView clearView;
    /**
     * Held in a field so onResume can attach it and onDestroy can remove the same instance from
     * the shared countdown.
     */
    private ResendCountdown.CountdownListener countdownListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_phone_old_phone);

        initViews();
        initData();
    }

    private void initData() {
        initTitle();
        countdownListener = new ResendCountdown.CountdownListener() {
            @Override
            public void onTick(final String tick) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(tick);
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
            }
        };
    }

    private void initTitle() {
        rightButton.setVisibility(View.GONE);
        titleView.setText("修改手机号码");
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        oldPhoneEdit = (EditText) findViewById(R.id.et_phone);
        resetView = (TextView) findViewById(R.id.tv_reset);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        newPhoneEdit = (EditText) findViewById(R.id.et_phone_new);
        sendCodeView = (TextView) findViewById(R.id.tv_sendCode);
        codeEdit = (EditText) findViewById(R.id.et_code);

        backView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        resetView.setOnClickListener(this);
        // Only the old-number field is watched, so the clear icon reflects that field alone.
        oldPhoneEdit.addTextChangedListener(this);
        clearView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        // The clear icon is visible exactly when the old-number field has text; tapping iv_clear
        // empties the field, which fires this again and hides the icon.
        if (TextUtils.isEmpty(s)) {
            clearView.setVisibility(View.GONE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_reset:
                submitChange();
                break;
            case R.id.iv_clear:
                oldPhoneEdit.setText("");
                break;
            case R.id.tv_sendCode:
                sendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing the field to fix: old
     * number, new number, new differs from old, then code.
     */
    private void submitChange() {
        if (TextUtils.isEmpty(oldPhoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入旧手机号");
            oldPhoneEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(newPhoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入新手机号");
            newPhoneEdit.requestFocus();
            return;
        }
        // Identical numbers empty the new field so it must be retyped; e.g. an old and new number
        // both 13800000000 are rejected before any request.
        if (newPhoneEdit.getText().toString().equals(oldPhoneEdit.getText().toString())) {
            CommonUtils.showToast(this, "请输入新手机号！");
            newPhoneEdit.setText("");
            newPhoneEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            CommonUtils.showToast(this, "请输入验证码");
            codeEdit.requestFocus();
            return;
        }

        // Unlike CodeLoginActivity, the code is not compared locally; the uid, both numbers and
        // the code go to the server, which reports problems through the result code.
        ApiClient.getInstance().setBaseUrl("https://api.store.example");
        ApiClient.getInstance().buildGsonRetrofit().create(User.class)
                .changeMobile(CommonUtils.buildSignature(), UserInfoCache.getUser(this).getUid(), oldPhoneEdit.getText().toString(),
                        newPhoneEdit.getText().toString(), codeEdit.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // The reply, including any fallback ErrorHandler substitutes after a
                        // failure, is sorted by handleChangeResult.
                        handleChangeResult(userInfo);
                    }
                });
    }

    /**
     * The code goes to the new number, so that number is checked for emptiness and for differing
     * from the old one, by the same rule as submitChange.
     */
    private void sendCode() {
        if (TextUtils.isEmpty(newPhoneEdit.getText())) {
            CommonUtils.showToast(this, "请输入新手机号！");
            newPhoneEdit.requestFocus();
            return;
        }
        if (newPhoneEdit.getText().toString().equals(oldPhoneEdit.getText().toString())) {
            CommonUtils.showToast(this, "请输入新手机号！");
            newPhoneEdit.setText("");
            newPhoneEdit.requestFocus();
            return;
        }
        // Replaced on every send; onDestroy clears it so a late SMS result does not show a toast
        // over another screen.
        SmsSender.getInstance().setCallback(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String phone, String code) {
                CommonUtils.showToast(EditOldPhoneActivity.this, "短信发送成功！");
                ResendCountdown.getInstance().start();
            }

            @Override
            public void onFailure() {
                CommonUtils.showToast(EditOldPhoneActivity.this, "短信发送失败！");
            }
        });
        // When start() returns false, no SMS is sent; otherwise the button is disabled at once,
        // before the first tick arrives.
        boolean shouldSend = ResendCountdown.getInstance().start();
        if (shouldSend) {
            sendCodeView.setEnabled(false);
            // The generated code is not compared on this screen; a wrong code only shows up as the
            // server's CODE_INPUT_ERROR.
            SmsSender.getInstance().sendCode(newPhoneEdit.getText().toString(), SmsSender.getInstance().generateCode());
        }
    }

    /**
     * Only CODE_OK changes state: the cached user is replaced, subscribers are told to reload, and
     * the screen closes. The other listed codes focus the field to fix, and unknown codes are
     * ignored.
     */
    private void handleChangeResult(final UserInfo userInfo) {
        switch (userInfo.getCode()) {
            case ApiClient.CODE_OK:
                CommonUtils.showToast(this, "修改成功");
                UserInfoCache.replaceUser(this, userInfo);
                // Posted after replaceUser, so AccountManageActivity's subscriber reads the new
                // number from the cache.
                EventBus.getDefault().post(new ReloadUserInfoEvent());
                finish();
                break;
            case ApiClient.CODE_MISMATCH:
                CommonUtils.showToast(this, "您输入的旧手机号不正确");
                oldPhoneEdit.requestFocus();
                break;
            case ApiClient.CODE_DUPLICATE:
                CommonUtils.showToast(this, "新手机号已注册，请重新输入");
                newPhoneEdit.requestFocus();
                break;
            case ApiClient.CODE_INPUT_ERROR:
                CommonUtils.showToast(this, "验证码错误，请重新输入");
                codeEdit.requestFocus();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattached on each resume because CodeLoginActivity also sets its own listener on the
        // same countdown.
        ResendCountdown.getInstance().setListener(countdownListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this screen's listener and clears the SMS callback shared with other
        // screens.
        ResendCountdown.getInstance().removeListener(countdownListener);
        SmsSender.getInstance().setCallback(null);
    }
}
