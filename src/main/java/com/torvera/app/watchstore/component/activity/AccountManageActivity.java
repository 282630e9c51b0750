/*
 * Lets the signed-in user see their mobile number, open the phone-change screen and unbind social
 * accounts. On creation it reads the cached user from UserInfoCache. Each of the WeChat, QQ and
 * Weibo rows becomes clickable only when its id is set, and a click stores the chosen platform in
 * shareMedia before showing a shared confirm dialog. Confirming goes through dispatchUnbind; only
 * WeChat calls the server, and a successful answer replaces the cached user and closes the screen.
 * The activity also listens on EventBus for ReloadUserInfoEvent, so the number it shows follows a
 * change made in EditOldPhoneActivity.
 */
package com.torvera.app.watchstore.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.auth.SocialAuthManager;
import com.torvera.app.watchstore.dialog.ConfirmDialog;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.events.ReloadUserInfoEvent;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.User;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManageActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backView, resetPhoneView, bindQqView, bindWeChatView, bindXinlanView, mobileView;
    private TextView titleView;

    private ConfirmDialog confirmDialog;

    /**
     * Starts as EMAIL, which matches no case in dispatchUnbind, so confirming does nothing until a
     * bind row has set this field.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.EMAIL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_account_manage);

        initViews();
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; the subscriber at the end of the class
        // updates the number when another screen posts ReloadUserInfoEvent.
        EventBus.getDefault().register(this);
        refreshBindState();
    }

    private void initViews() {
        resetPhoneView = (TextView) findViewById(R.id.tv_resetPhone);
        bindQqView = (TextView) findViewById(R.id.tv_bindQQ);
        bindWeChatView = (TextView) findViewById(R.id.tv_bindWeChat);
        bindXinlanView = (TextView) findViewById(R.id.tv_bindXinlan);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        mobileView = (TextView) findViewById(R.id.tv_mobile);

        // The bind rows get their listener in refreshBindState, not here, so rows for unbound
        // accounts ignore taps.
        resetPhoneView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // One dialog serves all three platforms; shareMedia tells its callback which account to
        // unbind.
        confirmDialog = new ConfirmDialog(this, "确定解绑？", "确定", "考虑");
        confirmDialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(final TextView v, final int which) {
                // Only a which value of 0 starts the unbind; any other value does nothing here.
                if (which == 0) {
                    dispatchUnbind();
                }
            }
        });
        titleView.setText(getResources().getString(R.string.my_user_info_account_manager));
        mobileView.setText(UserInfoCache.getUser(this).getMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_resetPhone:
                startActivity(new Intent(this, EditOldPhoneActivity.class));
                break;
            case R.id.tv_bindWeChat:
                shareMedia = SHARE_MEDIA.WEIXIN;
                confirmDialog.show();
                break;
            case R.id.tv_bindQQ:
                shareMedia = SHARE_MEDIA.QQ;
                confirmDialog.show();
                break;
            case R.id.tv_bindXinlan:
                shareMedia = SHARE_MEDIA.SINA;
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新绑定状态
     */
    private void refreshBindState() {
        // An account counts as bound when its id string is non-null and parses to a number above
        // zero, e.g. "12" is bound and "0" is not; only then is the row made clickable and
        // relabelled.
        if (UserInfoCache.getUser(this).getWechat_id() != null && Integer.parseInt(UserInfoCache.getUser(this).getWechat_id()) > 0) {
            bindWeChatView.setOnClickListener(this);
            bindWeChatView.setText(getResources().getString(R.string.my_user_info_binded));
        }
        if (UserInfoCache.getUser(this).getQq_id() != null && Integer.parseInt(UserInfoCache.getUser(this).getQq_id()) > 0) {
            bindQqView.setOnClickListener(this);
            bindQqView.setText(getResources().getString(R.string.my_user_info_binded));
        }
        if (UserInfoCache.getUser(this).getWeibo_id() != null && Integer.parseInt(UserInfoCache.getUser(this).getWeibo_id()) > 0) {
            bindXinlanView.setOnClickListener(this);
            bindXinlanView.setText(getResources().getString(R.string.my_user_info_binded));
        }
    }

    /**
     * 分发解绑操作
     */
    private void dispatchUnbind() {
        // SINA and QQ only show a toast; WEIXIN is the only case that contacts the server.
        switch (shareMedia) {
            case SINA:
                unbindSina();
                break;
            case QQ:
                unbindQq();
                break;
            case WEIXIN:
                unbindWeixin();
                break;
            default:
                break;
        }
    }

    private void unbindWeixin() {
        // Sends the cached mobile and WeChat openid with a fresh signature. The call runs on the
        // io scheduler and the result is handled on the main thread, with errors passed to
        // ErrorHandler's logger and fallback.
        ApiClient.getInstance().setBaseUrl("https://api.store.example");
        ApiClient.getInstance().buildGsonRetrofit().create(User.class)
                .deleteWXAuth(CommonUtils.buildSignature(), UserInfoCache.getUser(this).getMobile(), UserInfoCache.getUser(this).getWx_openid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(final UserInfo userInfo) throws Exception {
                        handleUnbindResult(userInfo);
                    }
                } , ErrorHandler.doOnError());
    }

    /**
     * On success it clears the login callback, revokes the WeChat authorization locally, stores
     * the returned user in place of the cached one and closes the screen; any other code leaves
     * the cache untouched and shows a toast.
     */
    private void handleUnbindResult(final UserInfo userInfo) {
        if (userInfo.getCode() == ApiClient.CODE_OK) {
            // the revoke reports to the callback set last, a closed login screen's, which can't take it
            SocialAuthManager.getInstance().setCallback(null);
           SocialAuthManager.getInstance().revokeWeixin(this);
            UserInfoCache.replaceUser(this, userInfo);
            finish();
        } else {
            CommonUtils.showToast(this, "解绑失败，请稍后再试");
        }
    }

    private void unbindSina() {
        CommonUtils.showToast(this, "暂未开放");
    }

    private void unbindQq() {
        CommonUtils.showToast(this, "暂未开放");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered so onDestroy never unregisters a subscriber that did not
        // register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReLoadUserInfo(final ReloadUserInfoEvent event) {
        // Runs on the main thread and rereads the number from UserInfoCache, which the posting
        // screen has already updated.
        mobileView.setText(UserInfoCache.getUser(this).getMobile());
    }
}
