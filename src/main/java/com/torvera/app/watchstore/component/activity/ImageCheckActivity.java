/*
 * Opens a product picture viewer from the ProductImagesData passed in the starting intent. A
 * three-column grid lists the picture groups, and the pager above it shows the pictures of one
 * group. Tapping a grid cell calls showGroup with that cell's position, which swaps the pager's
 * adapter for that group's pictures. Group 0 is shown as soon as the screen is built.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.ProductImagesAdapter;
import com.torvera.app.watchstore.model.http.ProductImagesData;
import com.torvera.app.watchstore.pager.ImageCheckPagerAdapter;

/**
 * Shows a product's pictures, one group at a time; the menu below switches the group.
 */
public class ImageCheckActivity extends AppCompatActivity {

    /**
     * Shared by onCreate and showGroup; showGroup replaces this pager's adapter on every group
     * change.
     */
    private ViewPager imagePager;
    /**
     * Set once in onCreate, before the first showGroup call reads it.
     */
    private ProductImagesData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_check);
        imagePager = (ViewPager) findViewById(R.id.vp_img);
        RecyclerView menuList = (RecyclerView) findViewById(R.id.rv_imgMenu);

        // Needs a serializable ProductImagesData stored under this exact key by the caller; title,
        // grid and pager all read from it.
        data = (ProductImagesData) getIntent().getSerializableExtra("productimagesdata");
        setTitle(data.getTitle());
        ProductImagesAdapter adapter = new ProductImagesAdapter(data);
        // The grid cell position doubles as the index into getProductImagesItemList, so grid order
        // must match list order.
        adapter.setOnProductImageClickListener(new ProductImagesAdapter.OnProductImageClickListener() {
            @Override
            public void onProductImageClick(int position) {
                showGroup(position);
            }
        });
        menuList.setLayoutManager(new GridLayoutManager(this, 3));
        menuList.setAdapter(adapter);
        // Shows the first group before any tap, so the item list must hold at least one entry.
        showGroup(0);
    }

    /**
     * Builds a new ImageCheckPagerAdapter for each group instead of changing the old one's data;
     * the pager then holds only the chosen group's pictures.
     */
    private void showGroup(int position) {
        imagePager.setAdapter(new ImageCheckPagerAdapter(
                data.getProductImagesItemList().get(position).getPictures(), this));
    }
}
