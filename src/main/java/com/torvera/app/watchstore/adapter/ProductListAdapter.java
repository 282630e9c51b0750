/*
 * Shows products as a two-column grid section inside a vlayout DelegateAdapter. The caller hands
 * in a Products object through setProducts, and getItemCount reads its list size. Each bind takes
 * the product at that position, loads its cover with Glide and fills the title, the series title
 * and three prices. Two of those prices appear only when UserInfoCache reports a logged-in user;
 * otherwise a fixed placeholder string is shown. One ProductClickListener per bind is attached to
 * the image, title and price views.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.listeners.ProductClickListener;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.bumptech.glide.Glide;

public class ProductListAdapter extends DelegateAdapter.Adapter {
    /**
     * Starts as a new Products so the field is non-null before setProducts is first called;
     * setProducts replaces it as a whole.
     */
    private Products products = new Products();
    /**
     * Two spans per row, so positions 0 and 1 share the first row, 2 and 3 the second, and so on.
     */
    private GridLayoutHelper layoutHelper = new GridLayoutHelper(2);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    {
        // Instance initializer, which runs after the field initializers above, so layoutHelper
        // already exists here; auto-expand is turned off on it.
        layoutHelper.setAutoExpand(false);
    }

    @Override
    public
    @NonNull
    ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycleview_watch_details_info_item6, null);
        ProductViewHolder viewHolder = new ProductViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindProductHolder((ProductViewHolder) holder, position);
    }

    public void bindProductHolder(@NonNull ProductViewHolder holder, final int position) {
        // position indexes straight into getProducts(), so it stays in range only while
        // getListsize matches that list's real size.
        final Product product = products.getProducts().get(position);

        // The cover path goes through CommonUtils.buildFullUrl before loading, and the bitmap is
        // loaded into the holder's image view.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(CommonUtils.buildFullUrl(product.getCover()))
                .into(holder.image);

        holder.brandName.setText(product.getTitle());
        // brandType shows the title CommonInfoCache finds for the product's getXilie id, not the
        // raw id.
        holder.brandType.setText(CommonInfoCache.getTitleById(holder.itemView.getContext(), product.getXilie()));
        holder.authorityPrice.setText(CommonUtils.valueOrDefault(product.getMar_price()));
        // Login state is read on every bind, so a row rebound after the user logs in switches from
        // the placeholder to the value from CommonUtils.valueOrDefault.
        holder.sellReferencePrice.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getErshou_price()) : "登录后显示");
        holder.recyclePrice.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getOuyuan()) : "登录后显示");

        // A fresh listener per bind keeps clicks tied to the product now in this holder, even
        // after the holder is recycled to another position; brandType and the label views get no
        // listener.
        final ProductClickListener listener = new ProductClickListener(product);

        holder.image.setOnClickListener(listener);
        holder.brandName.setOnClickListener(listener);
        holder.authorityPrice.setOnClickListener(listener);
        holder.sellReferencePrice.setOnClickListener(listener);
        holder.recyclePrice.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // Row count comes from Products.getListsize rather than from the list itself.
        return products.getListsize();
    }

    public void setProducts(Products products) {
        // Only swaps the reference; the caller must notify the adapter for the grid to redraw with
        // the new data.
        this.products = products;
    }

    /**
     * Looks up every child view once in the constructor so each bind reuses the references; the
     * labels, the three price layouts and statement are held but not set by bindProductHolder.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView image;
        public TextView brandName;
        public TextView brandType;

        public TextView authorityPriceLabel;
        public TextView authorityPrice;
        public LinearLayout authorityPriceLayout;
        public TextView sellReferencePriceLabel;
        public TextView sellReferencePrice;
        public LinearLayout sellReferencePriceLayout;
        public TextView recyclePriceLabel;
        public TextView recyclePrice;
        public LinearLayout recyclePriceLayout;

        public TextView statement;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            image = (ImageView) rootView.findViewById(R.id.iv_img);
            brandName = (TextView) rootView.findViewById(R.id.tv_brandName);
            brandType = (TextView) rootView.findViewById(R.id.tv_brandType);

            authorityPriceLabel = (TextView) rootView.findViewById(R.id.tv_authorityPriceLab);
            authorityPrice = (TextView) rootView.findViewById(R.id.tv_authorityPrice);
            authorityPriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_authorityPrice);
            sellReferencePriceLabel = (TextView) rootView.findViewById(R.id.tv_sellReferencePriceLab);
            sellReferencePrice = (TextView) rootView.findViewById(R.id.tv_sellReferencePrice);
            sellReferencePriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_sellReferencePrice);
            recyclePriceLabel = (TextView) rootView.findViewById(R.id.tv_recyleReferencePriceLab);
            recyclePrice = (TextView) rootView.findViewById(R.id.tv_recyleReferencePrice);
            recyclePriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_recyleReferencePrice);

            statement = (TextView) rootView.findViewById(R.id.tv_statement);
        }
    }
}
