/*
 * Runs a QR scanner screen. onCreate wraps the DecoratedBarcodeView in a QrScanCapture with
 * scanCallback and starts decoding, and the activity forwards its lifecycle, state-saving,
 * permission and key events to that scanner. A valid code is packed into an Intent for
 * ScanLoginEnsureActivity, which is posted on EventBus as a GotoActivityEvent rather than started
 * here, and the screen then closes. Codes that are not QR or not the expected kind show a toast
 * and restart decoding, so scanning goes on until a valid code, a cancel or back.
 */
package com.torvera.app.watchstore.component.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.component.application.WatchStoreApp;
import com.torvera.app.watchstore.model.events.GotoActivityEvent;
import com.torvera.app.watchstore.model.listeners.QrScanCapture;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.greenrobot.eventbus.EventBus;

public class ScanCodeActivity extends AppCompatActivity implements View.OnClickListener{

    private DecoratedBarcodeView barcodeView;
    private QrScanCapture scanner;
    private TextView backView;
    private ImageView flashLightButton;
    private ImageView toScanButton;
    /**
     * The torch's camera, opened only while the torch is on, so the scanner can have the camera.
     */
    private Camera camera;

    /**
     * A cancel only shows a timeout toast and does not restart scanning. Both wrong-code cases
     * call onResume and then decode, so the user can rescan without leaving the screen.
     */
    private QrScanCapture.ScanCallback scanCallback = new QrScanCapture.ScanCallback() {
        @Override
        public void onCancelled() {
            CommonUtils.showToast(WatchStoreApp.instance.getApplicationContext(), "扫码超时，请稍后再试！");
        }

        @Override
        public void onValidCode(String data) {
            launchScanLogin(data);
        }

        @Override
        public void onNonQrCode() {
            CommonUtils.showToast(WatchStoreApp.instance.getApplicationContext(), "请扫描官网登录二维码！");
            scanner.onResume();
            scanner.decode();
        }

        @Override
        public void onOtherCode() {
            CommonUtils.showToast(WatchStoreApp.instance.getApplicationContext(), "请扫描官网登录二维码！");
            scanner.onResume();
            scanner.decode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.decorated_barcode_view);
        barcodeView.setStatusText("");
        scanner = new QrScanCapture(this, barcodeView, scanCallback);
        // initializeFromIntent is called before decode, and it gets the saved Bundle, so state
        // that onSaveInstanceState stored in the scanner is handed back on recreation.
        scanner.initializeFromIntent(getIntent(), savedInstanceState);
        scanner.decode(); // 进行扫码

        flashLightButton = (ImageView) findViewById(R.id.flash_light);   // 打开或者关闭闪光灯
        flashLightButton.setOnClickListener(this);

        toScanButton = (ImageView) findViewById(R.id.to_scan);
        toScanButton.setOnClickListener(this);

        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);

        // 判断是否有闪光灯
        if(!hasFlash()) {
            // With the button gone, toggleFlash cannot be reached on a device without a flash.
            flashLightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flash_light:
                toggleFlash();
                break;
            case R.id.to_scan:
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.onDestroy();
        // turnOffFlash runs after the scanner is torn down and does nothing when camera is null,
        // so it is harmless if the torch was never turned on.
        turnOffFlash();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        scanner.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        scanner.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; only keys it does not consume reach the default
        // activity handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 扫码识别成功后，跳转到扫码登录确认页面
     */
    private void launchScanLogin(String url) {

        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(ScanCodeActivity.this, ScanLoginEnsureActivity.class);
        // The next screen is started by whichever subscriber handles GotoActivityEvent, not by
        // this activity. finish() then removes the scanner from the back stack.
        EventBus.getDefault().post(new GotoActivityEvent(intent));
        finish();
    }

    /**
     * 判断是否有闪关灯
     */
    public boolean hasFlash() {

        return getApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 决定闪光灯是否打开
     */
    public boolean isFlashOn() {

        try {
            // When camera is null, the null access throws into the catch and false is returned. So
            // once the torch is off and the camera released, this reports off.
            return camera.getParameters().getFlashMode().equals(Parameters.FLASH_MODE_TORCH);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 打开闪光灯
     */
    public void turnOnFlash() {

        try {
            // The camera is opened unless the field holds one; if that fails, a toast shows and
            // the camera field is left as it was.
            if(camera == null) {
                camera = Camera.open();
            }
        } catch (Exception e) {
            CommonUtils.showToast(getApplicationContext(), "摄像头被占用，请先关闭");
        }

        // Covers the case where Camera.open() threw and camera stayed null; the torch is then
        // simply not lit.
        if(camera != null) {
            camera.startPreview();
            Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void turnOffFlash() {

        if(camera != null) {
            camera.getParameters().setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(camera.getParameters());
            camera.stopPreview();
            // Releasing and nulling the camera frees it for the scanner and makes the next
            // turnOnFlash open a fresh one.
            camera.release();
            camera = null;
        }
    }

    /**
     * 决定开关闪光灯
     */
    public void toggleFlash() {

        // The state is read from the camera on each tap rather than kept in a field. Because
        // isFlashOn is false whenever camera is null, a tap after a failed open tries to turn the
        // torch on again.
        if(isFlashOn()) {
            turnOffFlash();
            flashLightButton.setImageDrawable(getResources().getDrawable(R.mipmap.flash_light));
        } else {
            turnOnFlash();
            flashLightButton.setImageDrawable(getResources().getDrawable(R.mipmap.flash_light_on));
        }
    }

}
