/*
 * Stores this Application in a static field, then sets up image loading (Glide), crash reporting
 * (CrashReport), analytics (UMConfigure) and sharing platform keys (PlatformConfig), once per
 * process start.
 */
package com.torvera.app.watchstore.component.application;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class WatchStoreApp extends Application {

    public static WatchStoreApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSdks(), so the static reference is already set while the SDKs start;
        // it is null before onCreate runs.
        instance = this;
        initSdks();
    }

    /**
     * Each SDK receives this Application or its application context, so none of them holds an
     * Activity.
     */
    private void initSdks() {
        //初始化Glide
        Glide.init(this, new GlideBuilder());

        //bugly前置准备
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        //友盟埋点统计
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", 1, "");
        UMConfigure.setLogEnabled(false);

        //分享
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
