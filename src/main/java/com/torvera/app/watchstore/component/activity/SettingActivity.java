/*
 * Shows the settings screen: links to account management, password reset and message settings, a
 * cache size readout with a clear action, and sign-out. onCreate finds the views and attaches the
 * click listeners before loadData, because the measured size is written into cacheSizeText. Both
 * cache operations run in AsyncTasks. Measuring or clearing happens in doInBackground, and the
 * label is updated in onPostExecute on the main thread. A single onClick dispatches every tap by
 * view id.
 */
package com.torvera.app.watchstore.component.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.CacheUtil;
import com.torvera.app.watchstore.util.Navigator;
import com.torvera.app.watchstore.model.user.UserInfoCache;

public class SettingActivity extends AppCompatActivity
        implements View.OnClickListener {
    private LinearLayout accountManageLayout;
    private LinearLayout resetPasswordLayout;
    private LinearLayout msgSettingLayout;

    private TextView cacheSizeText;
    private LinearLayout clearCacheLayout;
    private TextView cancelLoginText;

    private TextView backText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting);
        initViews();
        loadData();
    }

    private void loadData() {
        loadCacheSize();
    }

    private void initViews() {
        accountManageLayout = (LinearLayout) findViewById(R.id.ll_accountManage);
        resetPasswordLayout = (LinearLayout) findViewById(R.id.ll_resetPassword);
        msgSettingLayout = (LinearLayout) findViewById(R.id.ll_msgSetting);

        cacheSizeText = (TextView) findViewById(R.id.tv_cacheSize);
        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clearCache);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        // Only views registered here reach onClick; the layouts and texts without a listener stay
        // inert.
        accountManageLayout.setOnClickListener(this);
        resetPasswordLayout.setOnClickListener(this);
        msgSettingLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);

        cancelLoginText = (TextView) findViewById(R.id.tv_cancleLogin);
        cancelLoginText.setOnClickListener(this);

        backText.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.my_user_info_set));
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.ll_accountManage:
                startActivity(new Intent(this, AccountManageActivity.class));
                break;
            case R.id.ll_resetPassword:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.ll_clearCache:
                clearCache();
                break;
            // Signing out clears the logged-in state and also closes the settings screen.
            case R.id.tv_cancleLogin:
                logout();
                finish();
                break;
            case R.id.ll_msgSetting:
                startActivity(new Intent(this, MsgNoticeActivity.class));
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Clears the cached user info through UserInfoCache, then asks Navigator to open the main
     * screen before this activity finishes.
     */
    private void logout() {
        UserInfoCache.logout(this);
        Navigator.openMain(this);
        finish();
    }


    /**
     * Measures the app's cache directory off the main thread and shows the result as text, for
     * example "0KB".
     */
    private void loadCacheSize() {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                return computeCacheSize(params);
            }

            @Override
            protected void onPostExecute(String s) {
                showCacheSize(s);
            }

            protected String computeCacheSize(String... params) {
                // Fallback returned when CacheUtil throws, so a failed measurement still shows 0KB
                // instead of leaving the label unset.
                String cacheSize = "0KB";
                try {
                    cacheSize = CacheUtil.getCacheSize(getCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return cacheSize;
            }

            protected void showCacheSize(String cacheSize) {
                cacheSizeText.setText(cacheSize);
            }
        }.execute();
    }

    /**
     * Shows a start toast at once, then clears every cache through CacheUtil in the background.
     * Back on the main thread it sets the label to a fixed "0KB" and shows a done toast; the size
     * is not measured again after clearing.
     */
    private void clearCache() {
        Toast.makeText(this, "开始清理", Toast.LENGTH_LONG).show();
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return clearCacheInBackground(params);
            }

            @Override
            protected void onPostExecute(String s) {
                onClearFinished(s);
            }

            protected String clearCacheInBackground(String... params) {
                CacheUtil.clearAllCache(SettingActivity.this);
                // The result is not used; onPostExecute only needs to know that the work has
                // ended.
                return null;
            }

            protected void onClearFinished(String result) {
                cacheSizeText.setText("0KB");
                Toast.makeText(SettingActivity.this, "清理完毕", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }
}
