/*
 * Shows a product's image groups, one page per group. Each page previews up to three pictures plus
 * a link to see all of them. The page view for each position is inflated once and cached, and it
 * is bound again from ProductImagesData every time it is instantiated. Tapping any preview or the
 * see-all text opens ImageCheckActivity with the whole data object.
 */
package com.torvera.app.watchstore.pager;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.ImageCheckActivity;
import com.torvera.app.watchstore.model.http.ProductImagesData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ProductImagesPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private ArrayList<String> urls;

    private ViewPager pager;

    private String title;

    /**
     * The view cache is sized from the item list at construction, while getCount reads the list
     * live, so the list must keep its size.
     */
    private View[] views;

    private ProductImagesData data;

    public ProductImagesPagerAdapter(ProductImagesData imagesData, ViewPager pager) {
        this.pager = pager;
        title = imagesData.getTitle();
        views = new View[imagesData.getProductImagesItemList().size()];
        data = imagesData;
    }

    @Override
    public int getCount() {
        return data.getProductImagesItemList().size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (views[position] == null) {
            // The view is inflated only once per position, but bindImages below runs on every
            // instantiation, including for a cached view.
            views[position] = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_watch_detais_info_img_item,
                    null);
        }
        bindImages(views[position], position);
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views[position]);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title joins the group title and its picture count in parentheses. For example, a
        // group titled "Dial" with 5 pictures gives "Dial(5)".
        return data.getProductImagesItemList().get(position).getTitle() + "("
                + data.getProductImagesItemList().get(position).getPicturesize() + ")";
    }

    /**
     * 绑定图片
     *
     * @param itemView
     * @param position
     */
    private void bindImages(View itemView, int position) {
        // A new holder is made on every bind, which repeats the view lookups. The listeners all
        // point to this adapter, so setting them again is harmless.
        ImageItemHolder holder = new ImageItemHolder(itemView);
        // set click listener
        holder.image1.setOnClickListener(this);
        holder.image2.setOnClickListener(this);
        holder.image3.setOnClickListener(this);
        holder.checkAllText.setOnClickListener(this);

        // get item data
        ProductImagesData.ProductImagesItem item = data.getProductImagesItemList().get(position);
        // set data
        if (item.getPicturesize() > 0) {
            // load 1st image
            Glide.with(itemView.getContext()).asBitmap().load(item.getPictures().get(0))
                    .into(holder.image1);
            holder.image1.setVisibility(View.VISIBLE);
            // 如果超过1张图 显示第二张
            if (item.getPicturesize() > 1) {
                Glide.with(itemView.getContext()).asBitmap().load(item.getPictures().get(1))
                        .into(holder.image2);
                holder.image2.setVisibility(View.VISIBLE);
                // 如果超过2张图 显示第三张图
                if (item.getPicturesize() > 2) {
                    // load 3rd image
                    Glide.with(itemView.getContext()).asBitmap().load(item.getPictures().get(2))
                            .into(holder.image3);
                    holder.image3.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All four ids fall through to one branch, so any preview or the see-all text opens
            // the same screen.
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
            case R.id.tv_checkAllImg:
                Intent intent = new Intent(v.getContext(), ImageCheckActivity.class);
                // The whole data object goes under the key "productimagesdata", so the viewer gets
                // every group, not only the tapped one.
                intent.putExtra("productimagesdata", data);
                v.getContext().startActivity(intent);
                break;
        }
    }


    /**
     * A plain holder for the four views of a page layout. It is rebuilt on each bind, not stored
     * on the view.
     */
    class ImageItemHolder {

        public View itemView;

        public ImageView image1;

        public ImageView image2;

        public ImageView image3;

        public TextView checkAllText;

        public ImageItemHolder(View itemView) {
            this.itemView = itemView;
            image1 = (ImageView) itemView.findViewById(R.id.iv1);
            image2 = (ImageView) itemView.findViewById(R.id.iv2);
            image3 = (ImageView) itemView.findViewById(R.id.iv3);
            checkAllText = itemView.findViewById(R.id.tv_checkAllImg);
        }
    }
}
