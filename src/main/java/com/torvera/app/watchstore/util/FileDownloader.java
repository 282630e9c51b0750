/*
 * Streams one URL into a file under external storage on a new thread per call. Progress,
 * completion or failure is reported by posting each callback to a main-looper handler, so
 * listeners can touch views. Any exception, a non-200 status included, ends the download with
 * onError.
 */
package com.torvera.app.watchstore.util;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url to external storage/saveDir/<the url's last segment> on a worker thread;
 * the callback runs on the main thread.
 */
public class FileDownloader {

    private static final FileDownloader instance = new FileDownloader();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(final String url, final String saveDir, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                    dir.mkdirs();
                    // The file takes the URL's last path segment as its name, so two URLs with the
                    // same last segment write to the same file in that folder.
                    File file = new File(dir, Uri.parse(url).getLastPathSegment());
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    // getContentLength() is -1 when the server sends no length; progress then
                    // stays 0 until onComplete.
                    long total = conn.getContentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Whole percent of bytes written: with a total of 2,000,000, the value
                            // after 20,480 bytes is 1.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only when the percent changes caps progress posts at about
                            // 101, instead of one per 8 KB read.
                            if (progress != last) {
                                last = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after try-with-resources has closed both streams, so the file is
                    // complete when onComplete runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        }).start();
    }

    public interface DownloadCallback {
        void onComplete();

        void onProgress(int progress);

        void onError();
    }
}
