// Stand-in for the Umeng social SDK's UMShareAPI (a sign-in service, not served here): it answers as a phone
// without the WeChat, QQ or Weibo app (onError), unless a test has given a platform a signed-in profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0, ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    // For tests only: the profile the platform's sign-in then returns; null forgets it.
    public static synchronized void setSignedInProfileForTest(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            PROFILES.remove(platform);
        } else {
            PROFILES.put(platform, new HashMap<>(profile));
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        setSignedInProfileForTest(platform, null);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
    }

    public synchronized boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return PROFILES.containsKey(platform);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The listener is called synchronously, before the call returns. The SDK answers later, once
     * the platform's app hands back through onActivityResult.
     */
    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = PROFILES.containsKey(platform) ? new HashMap<>(PROFILES.get(platform)) : null;
        }
        if (profile == null) {
            listener.onError(platform, action, new Throwable("没有安装应用"));
        } else {
            listener.onComplete(platform, action, profile);
        }
    }
}
