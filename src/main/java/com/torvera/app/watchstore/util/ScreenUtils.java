/*
 * Fills a fresh DisplayMetrics from the activity's default display, giving its size in pixels and
 * its density.
 */
package com.torvera.app.watchstore.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
