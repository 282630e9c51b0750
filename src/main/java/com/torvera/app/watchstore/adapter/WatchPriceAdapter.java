/*
 * Lists products in a plain RecyclerView, using one of two row styles fixed at construction.
 * Products accumulate through addProducts and are dropped by clear. Each bind takes the product at
 * that position and loads its cover with Glide from a fixed host plus the cover path. It then
 * shows brand and series titles looked up in CommonInfoCache and three prices, two of them gated
 * on login. One ProductClickListener is attached to the row and its views. Only the full style
 * also shows collect and comment counters.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.listeners.ProductClickListener;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WatchPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are compared with the constructor argument, not with the viewType RecyclerView passes
     * in, so one adapter instance only ever produces one row style.
     */
    public static final int TYPE_FULL = 10;
    public static final int TYPE_COMPACT = 11;

    private List<Product> products = new ArrayList<>();
    /**
     * Fixed by the constructor; selects the holder class for every row.
     */
    private int viewType;

    /**
     * Set as the tag on the root view of each row by both holder classes.
     */
    public static final String TAG = "watchListItem";

    public WatchPriceAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The method's viewType parameter is not read; this.viewType chooses the layout, so every
        // row matches the constructor's choice.
        if (this.viewType == TYPE_FULL) {
            View watchListItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_fame_watch_price_search_item, null);
            FullViewHolder viewHolder = new FullViewHolder(watchListItemView);

            return viewHolder;
        } else if (this.viewType == TYPE_COMPACT) {
            View watchListItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_fame_watch_price_search_item2, null);
            CompactViewHolder viewHolder = new CompactViewHolder(watchListItemView);

            return viewHolder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches what onCreateViewHolder built; a holder
        // of neither class is left unbound.
        if (holder instanceof FullViewHolder) {
            bindFullHolder((FullViewHolder) holder, position);
        } else if (holder instanceof CompactViewHolder) {
            bindCompactHolder((CompactViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts all products added since the last clear.
        return products.size();
    }

    private void bindFullHolder(FullViewHolder holder, final int position) {
        Product product = products.get(position);

        // The cover path is appended directly to a fixed host string, unlike ProductListAdapter,
        // which goes through CommonUtils.buildFullUrl.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load("http://www.shop.example"+product.getCover())
                .into(holder.image);

        // Brand (getPinpai) and series (getXilie) ids are both turned into titles through
        // CommonInfoCache.
        holder.brandName.setText(CommonInfoCache.getTitleById(holder.brandName.getContext(), product.getPinpai()));
        holder.typeNum.setText(CommonInfoCache.getTitleById(holder.typeNum.getContext(), product.getXilie()));
        holder.authorityPrice.setText(CommonUtils.valueOrDefault(product.getMar_price()));
        // Login is checked on each bind, so rows rebound after login replace the placeholder with
        // the formatted price.
        holder.sellPrice.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getErshou_price()) : "登录后显示");
        holder.recyclePrice.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getOuyuan()) : "登录后显示");
        // Counter texts are fixed strings, not read from the product.
        holder.collect.setText("收藏：88");
        holder.comment.setText("评论：888");

        // A new listener per bind ties clicks on all nine views, including the row itself, to the
        // product now at this position.
        final ProductClickListener listener = new ProductClickListener(product);

        holder.image.setOnClickListener(listener);
        holder.brandName.setOnClickListener(listener);
        holder.typeNum.setOnClickListener(listener);
        holder.authorityPrice.setOnClickListener(listener);
        holder.sellPrice.setOnClickListener(listener);
        holder.recyclePrice.setOnClickListener(listener);
        holder.collect.setOnClickListener(listener);
        holder.comment.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * Same steps as bindFullHolder minus collect and comment, which CompactViewHolder does not
     * have.
     */
    private void bindCompactHolder(CompactViewHolder holder, final int position) {
        Product product = products.get(position);

        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load("http://www.shop.example"+product.getCover())
                .into(holder.image);

        holder.brandName.setText(CommonInfoCache.getTitleById(holder.brandName.getContext(), product.getPinpai()));
        holder.typeNum.setText(CommonInfoCache.getTitleById(holder.typeNum.getContext(), product.getXilie()));
        holder.authorityPrice.setText(CommonUtils.valueOrDefault(product.getMar_price()));
        holder.sellPrice.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getErshou_price()) : "登录后显示");
        holder.recyclePrice.setText(UserInfoCache.isLoggedIn(holder.itemView.getContext()) ? CommonUtils.valueOrDefault(product.getOuyuan()) : "登录后显示");

        final ProductClickListener listener = new ProductClickListener(product);

        holder.image.setOnClickListener(listener);
        holder.brandName.setOnClickListener(listener);
        holder.typeNum.setOnClickListener(listener);
        holder.authorityPrice.setOnClickListener(listener);
        holder.sellPrice.setOnClickListener(listener);
        holder.recyclePrice.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    public void addProducts(List<Product> products) {
        // Appends in order with no duplicate check and no change notification; the caller must
        // notify the adapter after adding.
        this.products.addAll(products);
    }

    public void clear() {
        // Empties the list in place; rows already on screen keep stale data until the adapter is
        // notified.
        this.products.clear();
    }

    /**
     * The fields are private, but the enclosing adapter can still read them because these are
     * inner classes.
     */
    public class FullViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView brandName;
        private TextView typeNum;
        private TextView authorityPrice;
        private TextView sellPrice;
        private TextView recyclePrice;
        private TextView collect;
        private TextView comment;

        public FullViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setTag(TAG);

            image = (ImageView) itemView.findViewById(R.id.iv_watchImg);
            brandName = (TextView) itemView.findViewById(R.id.tv_brandName);
            typeNum = (TextView) itemView.findViewById(R.id.tv_typeNum);
            authorityPrice = (TextView) itemView.findViewById(R.id.tv_authorityPrice);
            sellPrice = (TextView) itemView.findViewById(R.id.tv_sellPriceReference);
            recyclePrice = (TextView) itemView.findViewById(R.id.tv_recyclePriceReference);
            collect = (TextView) itemView.findViewById(R.id.tv_collect);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    public class CompactViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView brandName;
        private TextView typeNum;
        private TextView authorityPrice;
        private TextView sellPrice;
        private TextView recyclePrice;

        public CompactViewHolder(@NonNull View itemView) {
            super(itemView);

            // Same tag as the full holder, so a tagged view does not tell which style it came
            // from.
            itemView.setTag(TAG);

            image = (ImageView) itemView.findViewById(R.id.iv_watchImg);
            brandName = (TextView) itemView.findViewById(R.id.tv_brandName);
            typeNum = (TextView) itemView.findViewById(R.id.tv_typeNum);
            authorityPrice = (TextView) itemView.findViewById(R.id.tv_authorityPrice);
            sellPrice = (TextView) itemView.findViewById(R.id.tv_sellPriceReference);
            recyclePrice = (TextView) itemView.findViewById(R.id.tv_recyclePriceReference);
        }
    }
}
