/*
 * Lists the picture groups of a product detail as labels of the form title(count). Each label
 * reports its position to an optional click listener. Both the row count and the labels come from
 * the item list inside the ProductImagesData passed in.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.ProductImagesData;

/**
 * 表详情图片列表 Adapter
 */

public class ProductImagesAdapter extends RecyclerView.Adapter<ProductImagesAdapter.ProductImageViewHolder> {

    //表详情页面的图片数据
    private ProductImagesData productImagesData;

    private OnProductImageClickListener listener;

    public interface OnProductImageClickListener{
        void onProductImageClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductImageViewHolder holder, int position) {
        bindProductImageViewHolder(holder, position);
    }

    @NonNull
    @Override
    public ProductImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createProductImageViewHolder(parent, viewType);
    }

    /**
     * The data is kept as given and read on every count and bind, so it must not be null.
     */
    public ProductImagesAdapter(ProductImagesData mList) {
        productImagesData = mList;
    }


    @NonNull
    public ProductImageViewHolder createProductImageViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_img_check_menu_item, null);
        return new ProductImageViewHolder(view);
    }

    public void bindProductImageViewHolder(@NonNull ProductImageViewHolder holder, final int position) {
        ProductImagesData.ProductImagesItem item = productImagesData.getProductImagesItemList().get(position);
        // The label joins the title and the picture size; for example, title Front with size 12
        // gives Front(12).
        holder.titleText.setText(item.getTitle()+"("+item.getPicturesize()+")");
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, not the item. A tap does nothing when no listener
                // is set.
                if(listener != null){
                    listener.onProductImageClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productImagesData.getProductImagesItemList().size();
    }

    public class ProductImageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ProductImageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

    public void setOnProductImageClickListener(OnProductImageClickListener listener){
        this.listener = listener;
    }
}
