/*
 * Starts the app's screens through one private helper that passes an explicit intent to
 * startActivity; only the main screen adds a flag.
 */
package com.torvera.app.watchstore.util;

import android.content.Context;
import android.content.Intent;

import com.torvera.app.watchstore.component.activity.CodeLoginActivity;
import com.torvera.app.watchstore.component.activity.GuideActivity;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.component.activity.PwdLoginActivity;
import com.torvera.app.watchstore.component.activity.RecommendMsgActivity;
import com.torvera.app.watchstore.component.activity.RegisterActivity;
import com.torvera.app.watchstore.component.activity.ScanCodeActivity;
import com.torvera.app.watchstore.component.activity.SearchActivity;
import com.torvera.app.watchstore.component.activity.TestNetworkActivity;
import com.torvera.app.watchstore.component.activity.WriteCodeActivity;

/**
 * Opens the app's screens.
 */
public class Navigator {

    /**
     * Opens the same password login screen as openPwdLogin.
     */
    public static void openLogin(Context context) {
        open(context, new Intent(context, PwdLoginActivity.class));
    }

    public static void openPwdLogin(Context context) {
        open(context, new Intent(context, PwdLoginActivity.class));
    }

    public static void openCodeLogin(Context context) {
        open(context, new Intent(context, CodeLoginActivity.class));
    }

    public static void openRegister(Context context) {
        open(context, new Intent(context, RegisterActivity.class));
    }

    public static void openForgetPwd(Context context) {
        // Forgotten passwords go through WriteCodeActivity.
        open(context, new Intent(context, WriteCodeActivity.class));
    }

    public static void openGuide(Context context) {
        open(context, new Intent(context, GuideActivity.class));
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed so it becomes the top screen again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open(context, intent);
    }

    public static void openTestNetwork(Context context) {
        open(context, new Intent(context, TestNetworkActivity.class));
    }

    public static void openSearch(Context context) {
        open(context, new Intent(context, SearchActivity.class));
    }

    public static void openScanCode(Context context) {
        open(context, new Intent(context, ScanCodeActivity.class));
    }

    public static void openRecommendMsg(Context context) {
        open(context, new Intent(context, RecommendMsgActivity.class));
    }

    private static void open(Context context, Intent intent) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity; Android
        // rejects such a start from a non-Activity context.
        context.startActivity(intent);
    }
}
