/*
 * Adapts Glide to the banner library's ImageLoader: whatever path object the banner supplies goes
 * to Glide, which loads it into the given ImageView under the lifecycle of the given context.
 */
package com.torvera.app.watchstore.model.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * function: 图片轮播类
 */

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
