/*
 * Renders Product search results in a RecyclerView, one row per product. The row count comes from
 * Products.getListsize() while bindHolder indexes Products.getProducts(), so the two must agree.
 * Each row shows the cover through Glide, the title, a text that CommonInfoCache.getTitleById
 * finds for the product's getXilie() value, and the authority price. The sell and recycle prices
 * appear only when UserInfoCache reports a login; otherwise the text 登录后显示 ("shown after login")
 * takes their place. One ProductClickListener per row handles clicks on the image, the title and
 * the three prices.
 */
package com.torvera.app.watchstore.presenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.listeners.ProductClickListener;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductResultAdapter extends RecyclerView.Adapter {
    /**
     * Starts as a fresh container so getItemCount can be asked before setProducts is called.
     */
    private Products products = new Products();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder makes every holder of this adapter.
        bindHolder((ProductResultHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ProductResultHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recyclerview_search_product_result_list_item, null);
        ProductResultHolder holder = new ProductResultHolder(view);
        return holder;
    }

    public void bindHolder(@NonNull ProductResultHolder holder, int position) {
        List<Product> lists = products.getProducts();
        // position is below getListsize(); if that size exceeds the real list length, get throws
        // IndexOutOfBoundsException.
        Product product = lists.get(position);

        // 加载图片
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(CommonUtils.buildFullUrl(product.getCover()))
                .into(holder.image);
        // 品牌名称
        holder.brandName.setText(product.getTitle());
        // 型号
        holder.typeNum.setText(
                CommonInfoCache.getTitleById(holder.itemView.getContext(), product.getXilie()));
        // 权威报价
        holder.authorityPrice.setText(CommonUtils.valueOrDefault(product.getMar_price()));
        // 二手价格
        holder.sellPrice.setText(
                UserInfoCache.isLoggedIn(holder.itemView.getContext())
                        ? CommonUtils.valueOrDefault(product.getErshou_price())
                        : "登录后显示");
        // 目前回收价
        holder.recyclePrice.setText(
                UserInfoCache.isLoggedIn(holder.itemView.getContext())
                        ? CommonUtils.valueOrDefault(product.getOuyuan())
                        : "登录后显示");
        // 注册点击事件
        ProductClickListener clickListener = new ProductClickListener(product);
        // setOnClickListener replaces any listener a recycled row kept, so all five views open the
        // product bound last.
        holder.image.setOnClickListener(clickListener);
        holder.brandName.setOnClickListener(clickListener);
        holder.authorityPrice.setOnClickListener(clickListener);
        holder.sellPrice.setOnClickListener(clickListener);
        holder.recyclePrice.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // The size comes from the Products field rather than from the list, unlike the indexing in
        // bindHolder.
        return products.getListsize();
    }

    public void setProducts(Products products) {
        // Only the reference changes and no notification is sent, so the caller refreshes the
        // list; login state is also read only at bind time, so rows showing 登录后显示 change only once
        // they are rebound.
        this.products = products;
    }

    /**
     * Each findViewById runs once, when the holder is built, so binding a recycled row does no
     * lookups.
     */
    public class ProductResultHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView brandName;
        public TextView typeNum;
        public TextView authorityPriceLabel;
        public TextView authorityPrice;
        public TextView sellPriceLabel;
        public TextView sellPrice;
        public TextView recyclePriceLabel;
        public TextView recyclePrice;
        public TextView collect;
        public TextView comment;
        public TextView notice;

        public ProductResultHolder(@NonNull View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.iv_watchImg);
            brandName = (TextView) view.findViewById(R.id.tv_brandName);
            typeNum = (TextView) view.findViewById(R.id.tv_typeNum);
            authorityPriceLabel = (TextView) view.findViewById(R.id.tv_authorityPriceLab);
            authorityPrice = (TextView) view.findViewById(R.id.tv_authorityPrice);
            sellPriceLabel = (TextView) view.findViewById(R.id.tv_sellPriceReferenceLab);
            sellPrice = (TextView) view.findViewById(R.id.tv_sellPriceReference);
            recyclePriceLabel = (TextView) view.findViewById(R.id.tv_recyclePriceReferenceLab);
            recyclePrice = (TextView) view.findViewById(R.id.tv_recyclePriceReference);
            collect = (TextView) view.findViewById(R.id.tv_collect);
            comment = (TextView) view.findViewById(R.id.tv_comment);
            notice = (TextView) view.findViewById(R.id.tv_notice);
        }
    }
}
