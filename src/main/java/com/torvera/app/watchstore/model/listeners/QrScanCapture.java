/*
 * Extends the barcode library's capture manager so each finished scan goes to a callback by kind.
 * Non-QR formats, QR codes whose text is not an address on the site's domain, and site addresses
 * each get their own method, and a timeout reports cancellation. With no callback set, non-QR and
 * off-site codes are dropped and timeouts report nothing. A site address then falls back to the
 * library's default result handling.
 */
package com.torvera.app.watchstore.model.listeners;

import android.app.Activity;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scan Capture of QrCode, overrides the orginal Capture
 */
public class QrScanCapture extends CaptureManager {

    public interface ScanCallback {

        void onValidCode(String url);

        void onNonQrCode();

        // for codes that do not point to the site
        void onOtherCode();

        void onCancelled();
    }

    // instance of callback
    private ScanCallback callback;

    public QrScanCapture(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    public QrScanCapture(Activity activity, DecoratedBarcodeView barcodeView, ScanCallback callback) {
        super(activity, barcodeView);
        this.callback = callback;
    }

    @Override
    protected void returnResult(BarcodeResult result) {
        if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
            // The return sits outside the if, so it runs even with no callback, and the base class
            // never receives a non-QR scan.
            if (callback != null) callback.onNonQrCode(); return;
        }
        String url = result.getResult().getText();
        if (!isSiteUrl(url)) {
            if (callback != null) callback.onOtherCode(); return;
        }
        if (callback != null) callback.onValidCode(url); else super.returnResult(result);
    }

    /**
     * Only the host is compared, after trimming and lower-casing with the root locale; null text,
     * or text with no parseable host, fails. The suffix test includes the leading dot, so a host
     * that merely ends in the same letters without a dot before them does not match.
     */
    private static boolean isSiteUrl(String url) {
        if (url == null) return false;
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) return false;
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("watchshop.example") || host.endsWith(".watchshop.example");
    }

    @Override
    protected void returnResultTimeout() {
        // Unlike returnResult, this override never calls the base method, so with no callback a
        // timeout has no effect here.
        if (callback != null){
            callback.onCancelled();
        }
    }
}
