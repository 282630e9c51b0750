/*
 * Runs social sign-in through the UMShareAPI SDK as a single shared instance. authorize stores the
 * activity and platform and starts OAuth verification. authListener then requests the platform's
 * profile in fetchPlatformInfo, and handleUserInfo turns that profile into JSON and routes it by
 * platform to a login method. loginWeixin parses the JSON and adds any mobile number and check
 * code stored by setUserCredentials. It then sends the request through the User API and hands the
 * resulting UserInfo to the registered AuthCallback on the main thread. The revoke and
 * isAuthorized helpers wrap the same SDK per platform, and revokeAuth reports through that same
 * callback.
 */
package com.torvera.app.watchstore.auth;

import android.app.Activity;

import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.UMWXUserInfo;
import com.torvera.app.watchstore.model.http.intf.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SocialAuthManager {

    /**
     * Created on the first getInstance call and then shared, so every caller shares the activity,
     * platform, callback and credentials below.
     */
    private static SocialAuthManager instance;

    private Activity activity;
    private AuthCallback callback;
    /**
     * authorizeLast treats EMAIL as "nothing requested yet"; authorize overwrites it, so after one
     * call it holds the most recently requested platform.
     */
    private SHARE_MEDIA platform = SHARE_MEDIA.EMAIL;

    /**
     * Extra fields for the Weixin login request; when null, the value parsed from the profile is
     * left in place.
     */
    private String mobile;
    private String checkCode;

    private SocialAuthManager() {

    }

    public static SocialAuthManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (SocialAuthManager.class) {
                if (instance == null) {
                    instance = new SocialAuthManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops the callback only if it is still the given one; a later screen may have set its own.
     */
    public void removeCallback(AuthCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void authorizeLast(Activity activity) {
        // Does nothing until authorize has run at least once on this instance.
        if (platform == SHARE_MEDIA.EMAIL) {
            return;
        }
        authorize(activity, platform);
    }

    /**
     * Stores the activity and platform first, because fetchPlatformInfo reads the stored activity
     * once the OAuth step completes; the activity is let go when that step ends.
     */
    public void authorize(Activity activity, SHARE_MEDIA platform) {
        this.activity = activity;
        this.platform = platform;
        UMShareAPI.get(activity).doOauthVerify(activity, platform, authListener);
    }

    public void authorizeQq(Activity activity) {
        authorize(activity, SHARE_MEDIA.QQ);
    }

    public void authorizeWeixin(Activity activity) {
        authorize(activity, SHARE_MEDIA.WEIXIN);
    }

    public void authorizeSina(Activity activity) {
        authorize(activity, SHARE_MEDIA.SINA);
    }

    /**
     * The same Gson later parses this JSON back into UMWXUserInfo; platforms other than QQ, WEIXIN
     * and SINA match no case and are dropped.
     */
    private void handleUserInfo(SHARE_MEDIA platform, Map<String, String> data) {
        String json = gson.toJson(data);

        switch (platform) {
            case QQ:
                loginQq(json);
                break;
            case WEIXIN:
                loginWeixin(json);
                break;
            case SINA:
                loginSina(json);
                break;
        }
    }

    private void fetchPlatformInfo(final SHARE_MEDIA platform) {
        // Takes the stored activity and clears the field before the request, so the manager keeps
        // no activity reference while the profile request runs; authorize must have stored it
        // first.
        Activity activity = this.activity;
        this.activity = null;
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                // Hands the platform's profile map on; errors go to the callback and a cancel is
                // ignored.
                handleUserInfo(platform, map);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /**
     * Listener for the OAuth step only. Success chains into fetchPlatformInfo with the platform
     * that finished. Error and cancel clear the stored activity themselves, since no profile
     * request follows to clear it, and then notify the callback.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            fetchPlatformInfo(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            activity = null;
            if (callback != null) {
                callback.onError(throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            activity = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    };
    /**
     * Declared after authListener, but as a field initializer it is still set before the
     * constructor returns, so it is ready before any listener fires.
     */
    private Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

    private void loginQq(String json) {

    }

    private void loginWeixin(String json) {
        UMWXUserInfo wxInfo = gson.fromJson(json, UMWXUserInfo.class);
        // Mobile and check code replace the parsed values only when setUserCredentials supplied
        // them.
        if (mobile != null)
            wxInfo.setMobile(mobile);
        if (checkCode != null)
            wxInfo.setCheckcode(checkCode);

        // The base URL is set on the shared ApiClient right before the Retrofit client for User is
        // built from it.
        ApiClient.getInstance().setBaseUrl("https://api.torvera.com");
        Map<String, String> query = wxInfo.toMap();
        // Network on the Schedulers.io() scheduler, results on AndroidSchedulers.mainThread(); errors are logged and replaced by
        // the user-info fallback stream before reaching subscribe.
        ApiClient.getInstance().buildGsonRetrofit()
                .create(User.class)
                .wxLogin(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.userInfoErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The callback field is read when the result arrives, so the result goes
                        // to whichever callback is registered then, or nowhere if removeCallback
                        // has cleared it.
                        notifyCallback((UserInfo) o);
                    }

                    public void notifyCallback(UserInfo userInfo) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(userInfo);
                        }
                    }
                }, ErrorHandler.doOnError());
    }

    private void loginSina(String json) {

    }

    /**
     * Credentials stay stored for every later Weixin login until overwritten; the static instance
     * is returned for chaining.
     */
    public SocialAuthManager setUserCredentials(String mobile, String checkCode) {
        this.mobile = mobile;
        this.checkCode = checkCode;
        return instance;
    }

    public void revokeAuth(Activity activity, SHARE_MEDIA platform) {
        // Reports progress through the same AuthCallback as sign-in; a completed revoke calls
        // onSuccess(null), so onSuccess must accept a null UserInfo.
        UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public void revokeWeixin(Activity activity) {
        revokeAuth(activity, SHARE_MEDIA.WEIXIN);
    }

    public void revokeQq(Activity activity) {
        revokeAuth(activity, SHARE_MEDIA.QQ);
    }

    public void revokeSina(Activity activity) {
        revokeAuth(activity, SHARE_MEDIA.SINA);
    }

    public boolean isAuthorized(Activity activity, SHARE_MEDIA platform) {
        // Returns the SDK's answer directly; the AuthCallback is not involved.
        return UMShareAPI.get(activity).isAuthorize(activity, platform);
    }

    public boolean isWeixinAuthorized(Activity activity) {
        return isAuthorized(activity, SHARE_MEDIA.WEIXIN);
    }

    public boolean isQqAuthorized(Activity activity) {
        return isAuthorized(activity, SHARE_MEDIA.QQ);
    }

    public boolean isSinaAuthorized(Activity activity) {
        return isAuthorized(activity, SHARE_MEDIA.SINA);
    }

    /**
     * Implemented by the calling screen and registered with setCallback; each method can be
     * reached from both the sign-in and the revoke flows.
     */
    public interface AuthCallback {
        void onSuccess(UserInfo userInfo);

        void onStart();

        void onError(Throwable throwable);

        void onCancel();
    }
}
