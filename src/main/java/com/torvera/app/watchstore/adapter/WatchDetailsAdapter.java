/*
 * Renders the single header block of a watch detail page for vlayout: an image banner, the title,
 * four price fields, and controls to collect or compare. The constructor gathers banner image
 * URLs, with the cover first and any carousel images after it. bindDetails starts the banner,
 * fills the texts, wires click listeners and shows the collected state read from ProductCache. Two
 * prices depend on UserInfoCache's login state at bind time, and the collect icon is re-read from
 * the cache after each toggle.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.WatchCompareSelectActivity;
import com.torvera.app.watchstore.model.http.GlideImageLoader;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.ProductImages;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.view.Banner1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WatchDetailsAdapter extends DelegateAdapter.Adapter {

    private com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    private Product product;
    private String sessionId;
    /**
     * Banner order: the cover image first, then the carousel URLs as returned.
     */
    private List<String> imageUrls = new ArrayList<>();

    public WatchDetailsAdapter(Product product, ProductImages productImages) {
        // The cover goes through CommonUtils.buildFullUrl; carousel entries are added as given.
        imageUrls.add(CommonUtils.buildFullUrl(product.getCover()));
        // A null or empty carousel list leaves only the cover in the banner.
        if (productImages.getLunbo() != null && productImages.getLunbo().size() > 0) {
            imageUrls.addAll(productImages.getLunbo());
        }

        this.product = product;
        // nextInt(2000) yields 0 to 1999, stored as text; a draw of 1534 becomes "1534".
        sessionId = new Random().nextInt(2000) + "";
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The whole detail block is one item.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDetailsHolder(parent, viewType);
    }

    @NonNull
    public DetailsViewHolder createDetailsHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the RecyclerView.
        return new DetailsViewHolder(inflater.inflate(R.layout.recycleview_watch_details_info_item1,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDetails((DetailsViewHolder) holder, position);
    }

    public class DetailsViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Banner1 banner;
        public TextView titleText;
        public TextView compareText;
        public TextView authorityPriceText;
        public TextView hongkongPriceText;
        public TextView sellPriceText;
        public TextView recyclePriceText;
        public TextView forThePriceText;
        public TextView statementText;
        public ImageView collectIcon;

        public DetailsViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            banner = rootView.findViewById(R.id.banner);
            titleText = rootView.findViewById(R.id.tv_title);
            authorityPriceText = rootView.findViewById(R.id.tv_authorityPrice);
            hongkongPriceText = rootView.findViewById(R.id.tv_hongkongPrice);
            sellPriceText = rootView.findViewById(R.id.tv_sellPriceReference);
            recyclePriceText = rootView.findViewById(R.id.tv_recyclePriceReference);
            forThePriceText = rootView.findViewById(R.id.tv_forThePrice);
            statementText = rootView.findViewById(R.id.tv_statement);
            compareText = rootView.findViewById(R.id.tv_compare);
            collectIcon = rootView.findViewById(R.id.iv_collect);
        }
    }

    public void bindDetails(@NonNull DetailsViewHolder holder, int position) {
        // Non-recyclable, so the started banner and its listeners stay tied to this one holder.
        holder.setIsRecyclable(false);

        // Images and loader are set before start, which begins the banner with them.
        holder.banner.setImages(imageUrls);
        holder.banner.setImageLoader(new GlideImageLoader());
        holder.banner.start();

        // The listener only shows a toast; no price request is made.
        holder.forThePriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnsupportedToast(holder, position);
            }
        });

        holder.titleText.setText(product.getTitle());
        holder.authorityPriceText.setText(CommonUtils.valueOrDefault(product.getMar_price()));
        holder.hongkongPriceText.setText(CommonUtils.valueOrDefault(product.getGangbi()));
        // Reference and recycle prices are only shown to logged-in users.
        holder.sellPriceText.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ?
                CommonUtils.valueOrDefault(product.getErshou_price()) : "登录后显示");
        holder.recyclePriceText.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ?
                CommonUtils.valueOrDefault(product.getOuyuan()) : "登录后显示");

        // Toggles the stored state, then reads it back from ProductCache instead of flipping the
        // icon locally, so the icon matches what the cache holds.
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductCache.toggleCollectProduct(view.getContext(), product);
                boolean isCollected = ProductCache.isProductCollected(holder.itemView.getContext(), product.getId());
                setCollected(holder, isCollected);
            }
        });

        holder.compareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the compare selection screen without extras, so nothing about this product
                // is passed to it.
                view.getContext().startActivity(new Intent(view.getContext(), WatchCompareSelectActivity.class));
            }
        });

        // Sets the initial icon on bind, read the same way as after a toggle.
        boolean isCollected = ProductCache.isProductCollected(holder.itemView.getContext(), product.getId());
        setCollected(holder, isCollected);
    }

    /**
     * Picks collect2 for a collected product and collect1 otherwise.
     */
    private void setCollected(@NonNull DetailsViewHolder holder, boolean isCollected) {
        if (isCollected) {
            holder.collectIcon.setImageResource(R.drawable.watch_details_collect2);
        } else {
            holder.collectIcon.setImageResource(R.drawable.watch_details_collect1);
        }
    }

    private void showUnsupportedToast(DetailsViewHolder holder, int position) {
        // Uses the row's context and a long duration.
        Toast.makeText(holder.itemView.getContext(), "暂时不支持", Toast.LENGTH_LONG).show();
    }
}
