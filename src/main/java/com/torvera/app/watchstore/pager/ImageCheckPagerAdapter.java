/*
 * Pages through a list of image URLs in full-size PhotoViews. Each page view is inflated and its
 * image loaded once, on first use. The view is then kept in an array indexed by position, so later
 * visits reuse it.
 */
package com.torvera.app.watchstore.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.view.photoView.PhotoView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageCheckPagerAdapter extends PagerAdapter {

    private List<String> urls;

    private Context context;

    private View[] views;

    public ImageCheckPagerAdapter(List<String> imageUrlList, Context imageCheckActivity) {
        urls = imageUrlList;
        context = imageCheckActivity;
        // The cache is sized once from the list, so the list's size must not change while this
        // adapter is in use.
        views = new View[imageUrlList.size()];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The load happens only when the view is first built, so coming back to a page skips both
        // inflation and a second Glide request.
        if (views[position] == null) {
            views[position] = LayoutInflater.from(context).inflate(R.layout.viewpager_img_check_item, null);
            PhotoView imageView = (PhotoView) views[position].findViewById(R.id.iv_watchImg);
            imageView.enable();
            Glide.with(context).load(urls.get(position))
                    .into(imageView);
        }

        container.addView(views[position]);
        return views[position];
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view leaves the container but stays in views, so instantiateItem can add the same
        // instance again.
        container.removeView(views[position]);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
