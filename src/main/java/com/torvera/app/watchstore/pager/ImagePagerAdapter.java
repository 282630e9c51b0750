package com.torvera.app.watchstore.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a row of images by URL, one full-size ImageView per page. All views are created, and all
 * their Glide loads started, in the constructor, so every image loads at once instead of as its
 * page appears. instantiateItem and destroyItem only attach and detach these prebuilt views.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<String> urls;

    private List<ImageView> imageViews;

    public ImagePagerAdapter(Context context, List<String> urls) {
        // A null list becomes an empty one, so getCount returns 0 and the loop below does nothing.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        this.urls = urls;
        imageViews = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            ImageView view = new ImageView(context);
            // A view that has just been built has no parent and no layout params, so this null
            // branch runs on a fresh view.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // a newly created view has no layout params yet
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
            }
            // lp is the same object the view holds, so these fields change the view's own params.
            // Here they repeat MATCH_PARENT.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // CENTER_CROP fills the page and crops whatever sticks out, rather than letting the
            // image letterbox.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).asBitmap().load(urls.get(i)).into(view);
            imageViews.add(view);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView item = imageViews.get(position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is found by position rather than taken from the object, and it stays in
        // imageViews for reuse.
        container.removeView(imageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
