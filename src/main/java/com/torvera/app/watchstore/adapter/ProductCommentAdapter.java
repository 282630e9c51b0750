/*
 * Shows the products a user has commented on, reading each row's product from a UserComments
 * object that setComments replaces. bindProduct loads the cover with Glide, sets the title and
 * builds a four-line price block whose values appear only while UserInfoCache reports a logged-in
 * user. One ProductClickListener per row is attached to the price label, image, price and time
 * views.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.UserComments;
import com.torvera.app.watchstore.model.listeners.ProductClickListener;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

public class ProductCommentAdapter extends RecyclerView.Adapter {
    /**
     * Starts as a newly constructed UserComments, so getItemCount has an object to query before
     * setComments is called.
     */
    private UserComments comments = new UserComments();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ProductViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylerview_my_comment_product_item, null);
        return new ProductViewHolder(v);
    }

    public void bindProduct(@NonNull ProductViewHolder holder, int position) {
        // Assumes getProducts() has at least getProdustcommentsize() items.
        Product product = comments.getProducts().get(position).getProduct();
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load(CommonUtils.buildFullUrl(product.getCover()))
                .into(holder.watchImage);
        holder.title.setText(product.getTitle());
        //组装商品价格
        StringBuffer sb = new StringBuffer();
        sb.append(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getMar_price()) : "登录后显示").
                append("<br/>").
                append(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getGangbi()) : "登录后显示").
                append("<br/>").
                append(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getErshou_price()) : "登录后显示").
                append("<br/>").
                append(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getOuyuan()) : "登录后显示");
        // Html.fromHtml turns the br tags into line breaks inside the single price TextView.
        holder.price.setText(Html.fromHtml(sb.toString()));
        // The title view gets no listener, so a tap on it does nothing here.
        ProductClickListener listener = new ProductClickListener(product);
        holder.priceLabel.setOnClickListener(listener);
        holder.watchImage.setOnClickListener(listener);
        holder.price.setOnClickListener(listener);
        holder.time.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return comments.getProdustcommentsize();
    }

    /**
     * Does not notify the adapter; the caller must refresh it after swapping comments.
     */
    public void setComments(UserComments comments) {
        this.comments = comments;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView watchImage;
        public TextView title;
        public TextView priceLabel;
        public TextView price;
        public TextView time;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            watchImage = itemView.findViewById(R.id.iv_watchImg);
            title = itemView.findViewById(R.id.tv_title);
            priceLabel = itemView.findViewById(R.id.tv_priceLab);
            price = itemView.findViewById(R.id.tv_price);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
