/*
 * Measures a folder tree's total size as readable text, and empties the app's internal cache
 * folder and, when storage is mounted, its external one.
 */
package com.torvera.app.watchstore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CacheUtil {

    public static String getCacheSize(File dir) throws Exception {
        return formatSize(getFolderSize(dir));
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles() returns null for a plain file or an unreadable folder, which ends the
        // recursion with that entry's own length.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    // Deletes what the folder holds, keeping the folder itself
    private static void deleteDir(File dir) {
        // A null folder, as getExternalCacheDir() may give, or a plain file stops here; children
        // are emptied first so each folder is empty when deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteDir(f);
            f.delete();
        }
    }

    private static String formatSize(double size) {
        double kb = size / 1024;
        // Example: 1,572,864 bytes is 1536 KB, divided once to give 1.50MB.
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
