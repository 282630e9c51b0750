/*
 * Tests the code-scanning screen by feeding decoded results straight to the barcode view, with no
 * camera frames. scan() posts a decode-succeeded message to the BarcodeView's private result
 * handler and settles the looper before returning. The tests check four things. A site login QR
 * code finishes the screen and opens the login confirmation. Other codes show a hint while
 * scanning goes on. The torch camera is released when the screen is destroyed. The timeout extra
 * ends in a timeout toast.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class ScanCodeActivityTest extends AppTestBase {

    /** Hands a decoded code to the barcode view as its decoder thread does (the beep plays as a blank sound). */
    private static void scan(ScanCodeActivity activity, String text, BarcodeFormat format) throws Exception {
        // The beep plays through MediaPlayer; giving every source an empty media info lets the
        // shadow play it without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BarcodeView view = ((DecoratedBarcodeView) activity.findViewById(R.id.decorated_barcode_view)).getBarcodeView();
        // resultHandler is private to BarcodeView, so it is reached by reflection.
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        // The Result carries only text and format; its raw bytes and result points are null.
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, format), null);
        ((Handler) field.get(view)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result)
                .sendToTarget();
        // Settling before returning lets callers assert on toasts and finishing right away.
        settle();
    }

    @Test
    public void siteQrCodeOpensLoginConfirmation() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.iv_scan));
        ScanCodeActivity scan = (ScanCodeActivity) follow(main);

        scan(scan, "https://m.watchshop.example/scan_login?token=abc", BarcodeFormat.QR_CODE);
        assertTrue(scan.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanLoginEnsureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.watchshop.example/scan_login?token=abc", next.getStringExtra("url"));

        // The recorded intent is launched to check that the confirmation screen takes the url
        // extra, shows its title and finishes on cancel.
        ScanLoginEnsureActivity ensure = launch(ScanLoginEnsureActivity.class, next);
        assertEquals("登录确认", ((TextView) ensure.findViewById(R.id.tv_title)).getText().toString());
        click(ensure.findViewById(R.id.cancel_login));
        assertTrue(ensure.isFinishing());
    }

    @Test
    public void otherCodesAskForTheSiteCodeAndScanningGoesOn() throws Exception {
        ScanCodeActivity scan = launch(ScanCodeActivity.class);
        // Three codes are rejected: a product barcode, a QR URL that names the site only in its
        // query, and a host that begins with the site name but lies under another domain.
        String[][] codes = {
                {"9787111213826", "EAN_13"},
                {"https://www.example.com/?u=watchshop.example", "QR_CODE"},
                {"https://watchshop.example.evil.example/login", "QR_CODE"},
        };
        for (String[] code : codes) {
            // Reset before each case, so a hint left over from the previous code cannot satisfy
            // the assertion.
            ShadowToast.reset();
            scan(scan, code[0], BarcodeFormat.valueOf(code[1]));
            // The scanned text is the assertion message, so a failure names the code that was
            // taken.
            assertEquals(code[0], "请扫描官网登录二维码！", ShadowToast.getTextOfLatestToast());
            assertFalse(scan.isFinishing());
        }

        // Scanning resumed: a site code that follows is still taken.
        scan(scan, "https://watchshop.example/login", BarcodeFormat.QR_CODE);
        assertTrue(scan.isFinishing());
    }

    // the screen holds no camera of its own until the torch is turned on (the scanner needs it), and releases it on leaving
    @Test
    public void torchCameraIsReleasedWithTheScreen() throws Exception {
        // The device shadow reports a camera flash before setup, which the torch button needs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        // camera is private and read by reflection: null right after setup, set once the torch is
        // turned on.
        Field field = ScanCodeActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        assertNull(field.get(controller.get()));
        click(controller.get().findViewById(R.id.flash_light));
        Camera camera = (Camera) field.get(controller.get());
        // The camera must be released by the end of the pause, stop and destroy sequence.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scanTimesOut() {
        // A 1000 ms timeout; the looper is then advanced two seconds, past that deadline, so the
        // timeout toast has fired.
        Intent intent = new Intent().putExtra(Intents.Scan.TIMEOUT, 1000L);
        launch(ScanCodeActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), ScanCodeActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("扫码超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
