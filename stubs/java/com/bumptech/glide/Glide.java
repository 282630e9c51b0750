// Stand-in for Glide 4 (served, but it needs support-library internals nothing serves here): loads an http(s) or
// file:///android_asset/ image with BitmapFactory off the main thread and sets it on the main thread; a failure
// leaves the view as it was; clear() drops a view's pending load and its image.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    // The latest load of each view, so an older load finishing late does not overwrite it.
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    /**
     * The builder is ignored here; the library sets up its shared instance from it.
     */
    public static void init(Context context, GlideBuilder builder) {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(android.support.v4.app.FragmentActivity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(android.support.v4.app.Fragment fragment) {
        return new RequestManager(fragment.getContext());
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }

    static void load(Context context, Object model, ImageView view) {
        Object request = new Object();
        LATEST.put(view, request);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = decode(context, model);
            if (bitmap == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (LATEST.get(view) == request) {
                    LATEST.remove(view);
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    static void clear(View view) {
        LATEST.remove(view);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    private static Bitmap decode(Context context, Object model) {
        if (model == null) {
            return null;
        }
        String url = model.toString();
        try {
            InputStream in;
            if (url.startsWith(ASSET_PREFIX)) {
                in = context.getAssets().open(url.substring(ASSET_PREFIX.length()));
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                in = connection.getInputStream();
            } else {
                // Any other model loads nothing here; the library also takes resource ids, files,
                // URIs and more.
                return null;
            }
            try (InputStream stream = in) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
