/*
 * Reads a folder listing from the app's AssetManager through the Context given at construction. It
 * turns each file name into a full path string by adding a fixed prefix.
 */
package com.torvera.app.watchstore.model.loader;

import android.content.Context;

import com.torvera.app.watchstore.model.listeners.AppConstants;

import java.io.IOException;
import java.util.Arrays;

/**
 * Lists the guide pictures under assets/guide as asset urls, sorted by name.
 */
public class GuideAssets {

    private final Context context;

    public GuideAssets(Context context) {
        this.context = context;
    }

    public String[] listGuideFiles() {
        String[] files;
        try {
            files = context.getAssets().list(AppConstants.GUIDE_KEY);
        } catch (IOException e) {
            // A listing failure gives an empty array, so callers get zero entries instead of an
            // exception.
            files = new String[0];
        }
        // Natural String order, so "10.png" sorts before "2.png"; the sort runs on bare names,
        // before the prefix is added.
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            // Rewrites the array in place, e.g. {"a.png", "b.png"} becomes the prefix followed by
            // each name, in the same order.
            files[i] = AppConstants.GUIDE_ASSET_PATH + files[i];
        }
        return files;
    }
}
