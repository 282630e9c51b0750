/*
 * Shows an app update prompt, downloads the new APK and hands it to the system installer. The
 * version to offer either arrives in the "update" intent extra or is fetched from the server by
 * checkVersion. Both paths end in showVersionInfo, which stores it in versionInfo for the other
 * methods. Accepting downloads the file behind a horizontal progress dialog and installs it on
 * completion. Declining, or pressing back, closes the screen and, for a forced update, exits the
 * whole app.
 */
package com.torvera.app.watchstore.component.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.util.FileDownloader;
import com.torvera.app.watchstore.model.events.ExitEvent;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.VersionInfo;
import com.torvera.app.watchstore.model.http.intf.CommonInfoIntf;
import com.torvera.app.watchstore.net.ApiClient;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpdateActivity extends AppCompatActivity
        implements View.OnClickListener {
    private TextView yesText;
    private TextView cancelText;
    private TextView descText;
    /**
     * Null until showVersionInfo runs; while it is null, accepting does nothing and declining only
     * closes the screen.
     */
    private VersionInfo versionInfo;

    /**
     * Shown while checkVersion waits for the server and closed in showVersionInfo.
     */
    private ProgressDialog checkProgressDialog;
    /**
     * Created anew for each accepted download, so it stays null if the user never accepts;
     * onDestroy checks for that.
     */
    private ProgressDialog downloadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        getSupportActionBar().hide();
        initViews();

    }

    private void initViews() {
        checkProgressDialog = new ProgressDialog(this);
        checkProgressDialog.setMessage("正在获取新版本信息，请稍后");

        yesText = (TextView) findViewById(R.id.update_yes);
        cancelText = (TextView) findViewById(R.id.update_cancel);
        descText = (TextView) findViewById(R.id.update_desc);

        cancelText.setOnClickListener(this);
        yesText.setOnClickListener(this);
        // A caller that already has the version info passes it in, which skips the network check
        // and its dialog.
        if(getIntent().hasExtra("update")) {
            showVersionInfo((VersionInfo) getIntent().getSerializableExtra("update"));
        } else {
            checkVersion();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_yes:
                startDownload();
                break;
            case R.id.update_cancel:
                exitOrCancel();
                break;
        }
    }

    private void exitOrCancel() {
        finish();
        // a forced update leaves the whole app when declined
        if(versionInfo != null && versionInfo.isForceUpdate()) {
            // The event is posted before System.exit(0) because nothing runs once the process
            // ends.
            EventBus.getDefault().post(new ExitEvent());
            System.exit(0);
        }
    }

    private void startDownload() {
        // nothing to download until the newest version has come
        if(versionInfo == null) {
            return;
        }
        downloadProgressDialog = new ProgressDialog(this);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMessage("正在下载新版本");
        // Not cancellable, so the user cannot dismiss it while the file is still downloading.
        downloadProgressDialog.setCancelable(false);
        downloadProgressDialog.show();

        // Values from onProgress are set on the dialog as they are; a ProgressDialog's default
        // maximum is 100.
        FileDownloader.getInstance().download(versionInfo.getUrl(), versionInfo.getSavedir(), new FileDownloader.DownloadCallback() {
            @Override
            public void onComplete() {
                CommonUtils.showToast(UpdateActivity.this, "下载完成,请安装");
                downloadProgressDialog.dismiss();

                // Installing follows right after the dialog is dismissed and uses the same
                // versionInfo that supplied the download URL and folder.
                installApk();
            }

            @Override
            public void onProgress(int progress) {
                downloadProgressDialog.setProgress(progress);
            }

            @Override
            public void onError() {
                CommonUtils.showToast(UpdateActivity.this, "下载失败，请稍后再试");
                downloadProgressDialog.dismiss();
            }
        });
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Looks for the APK at the external storage root plus savedir plus apkname, so those two
        // values must name the place where the download was written.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/" + versionInfo.getSavedir() + "/" + versionInfo.getApkname());
        // from Android N on, the APK must be shared through a content URI
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared in the manifest, and
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
            Uri uri = FileProvider.getUriForFile(this, "com.torvera.app.watchstore.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Before N a plain file URI is handed to the installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Opens the waiting dialog and asks the server for the newest version, signed with
     * CommonUtils.buildSignature. onErrorResumeNext comes before doOnError here, so doOnError sees
     * only errors that the resume stream itself raises, not the original failure. The dialog is
     * closed only in showVersionInfo.
     */
    private void checkVersion() {
        SocializeUtils.safeShowDialog(checkProgressDialog);
        ApiClient.getInstance().buildGsonRetrofit()
                .create(CommonInfoIntf.class)
                .getNewestVersion(CommonUtils.buildSignature())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext(ErrorHandler.versionInfoErrorHandler.onErrorResumeNext())
                .doOnError(ErrorHandler.doOnError())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleVersionInfo((VersionInfo) o);
                    }

                    public void handleVersionInfo(VersionInfo versionInfo) throws Exception {
                        showVersionInfo(versionInfo);
                    }
                }, ErrorHandler.doOnError());
    }

    private void showVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        descText.setText(versionInfo.getDescribe());
        SocializeUtils.safeCloseDialog(checkProgressDialog);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrCancel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so neither stays attached to the
        // window that is going away.
        if (checkProgressDialog != null) {
            checkProgressDialog.dismiss();
        }
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
