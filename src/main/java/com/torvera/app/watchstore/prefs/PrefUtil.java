/*
 * Reads and writes string and boolean settings in one private preferences file, reached through
 * the application instance so callers need no Context.
 */
package com.torvera.app.watchstore.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvera.app.watchstore.component.application.WatchStoreApp;

/**
 * 应用设置（SharedPreferences）
 */
public class PrefUtil {

    private static final String NAME = "watchstore_prefs";

    private static SharedPreferences prefs() {
        return WatchStoreApp.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String load(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean load(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void save(String key, String value) {
        // apply() commits in memory at once and writes to disk in the background, so a following
        // load already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
