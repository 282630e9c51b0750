package com.torvera.app.watchstore.pager;

import android.content.Context;
import android.support.annotation.af;
import android.support.v4.view.v;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends v {

    private List<String> urls;

    private List<ImageView> imageViews;

    /**
     * A null url list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    public ImagePagerAdapter(Context context, List<String> urls) {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        this.urls = urls;
        imageViews = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            ImageView view = new ImageView(context);
            // The params object is kept, so the MATCH_PARENT assignments below also apply to views
            // that came with params.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // a newly created view has no layout params yet
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
            }
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every image load starts at construction, before any page is shown.
            d_2.c(context).j().b(urls.get(i)).a(view);
            imageViews.add(view);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @af
    @Override
    public Object instantiateItem(@af ViewGroup container, int position) {
        // Views are created up front and reused, so add and remove always handle the same instance
        // for a given position.
        ImageView item = imageViews.get(position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(@af ViewGroup container, int position, @af Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@af View view, @af Object object) {
        return view == object;
    }
}
