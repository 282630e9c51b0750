/*
 * Provides a single vlayout item with a TabLayout over a ViewPager for a product's image groups.
 * Each bind builds a new ProductImagesPagerAdapter from the stored ProductImagesData and the
 * holder's ViewPager, and sets it on the pager. It then links the tabs to that pager so the tab
 * strip follows the pager's pages.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.pager.ProductImagesPagerAdapter;
import com.torvera.app.watchstore.model.http.ProductImagesData;

public class WatchImageAdapter extends DelegateAdapter.Adapter {

    private com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    /**
     * Image data kept from construction and handed to a new pager adapter on every bind.
     */
    private ProductImagesData images;

    public WatchImageAdapter(ProductImagesData data) {
        this.images = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one item: the tab-and-pager block.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    @NonNull
    public ImageTabViewHolder createTabHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the RecyclerView.
        return new ImageTabViewHolder(inflater.inflate(R.layout.recycleview_watch_details_info_item2, null));
    }

    public class ImageTabViewHolder extends RecyclerView.ViewHolder {
        public TabLayout tabLayout;
        public ViewPager viewPager;

        public ImageTabViewHolder(@NonNull View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.tab_watchImgTab);
            viewPager = itemView.findViewById(R.id.vp_watchImg);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTabs((ImageTabViewHolder) holder, position);
    }

    public void bindTabs(@NonNull ImageTabViewHolder holder, int position) {
        // A fresh pager adapter is built on each bind, so rebinding replaces whatever the pager
        // showed before.
        ProductImagesPagerAdapter adapter = new ProductImagesPagerAdapter(images, holder.viewPager);
        holder.viewPager.setAdapter(adapter);
        // Runs after setAdapter so setupWithViewPager builds the tabs from the new adapter's
        // pages.
        holder.tabLayout.setupWithViewPager(holder.viewPager);
    }
}
