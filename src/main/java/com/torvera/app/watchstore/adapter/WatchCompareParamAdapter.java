/*
 * Provides the single header row of a vlayout page comparing two products: both covers, both
 * brands and series, and two tabs that switch between all parameters and the differing ones. The
 * constructor extracts brand and series once from each product's first parameter group, and
 * bindItem writes them into the row. The adapter is itself the tabs' click listener. It keeps the
 * bound holder and the showAllParams flag, so tab state survives rebinds, and it reports the
 * chosen tab to the ParamTabListener as 0 or 1.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Params;
import com.torvera.app.watchstore.model.http.Product;
import com.bumptech.glide.Glide;

import java.util.List;

public class WatchCompareParamAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    /**
     * Returned by onCreateLayoutHelper so vlayout lays out this adapter's single row linearly.
     */
    private LinearLayoutHelper layoutHelper;
    private Product product;
    private Product otherProduct;

    private String brand;
    private String otherBrand;
    private String series;
    private String otherSeries;

    /**
     * The last holder bound; onClick updates its tabs, which is why bindItem marks holders as not
     * recyclable.
     */
    private CompareItemHolder holder;

    /**
     * The current tab, true for all parameters; bindItem applies it again to both tabs on every
     * bind.
     */
    private boolean showAllParams;

    private ParamTabListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CompareItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public WatchCompareParamAdapter(Product product, Product otherProduct) {
        this.product = product;
        this.otherProduct = otherProduct;
        layoutHelper = new LinearLayoutHelper();
        showAllParams = true;

        // Both products must be non-null with at least one parameter group, and only the first
        // group, index 0, is searched.
        List<Params> params1 = product.getParams();
        List<Params> params2 = otherProduct.getParams();
        List<Params.ValueBean> list1 = params1.get(0).getValue();
        List<Params.ValueBean> list2 = params2.get(0).getValue();
        // Defaults to empty text when a key is absent, so the text views show nothing rather than
        // null.
        brand = "";
        otherBrand = "";
        series = "";
        otherSeries = "";
        // Matches on the 品牌 and 系列 keys, and a repeated key lets the last entry win: with two 品牌
        // entries, brand takes the second one's value.
        for (int j = 0; j < list1.size(); j++) {
            if (list1.get(j).getKey().equals("品牌"))
                brand = list1.get(j).getValue();
            if (list1.get(j).getKey().equals("系列"))
                series = list1.get(j).getValue();
        }
        for (int j = 0; j < list2.size(); j++) {
            if (list2.get(j).getKey().equals("品牌"))
                otherBrand = list2.get(j).getValue();
            if (list2.get(j).getKey().equals("系列"))
                otherSeries = list2.get(j).getValue();
        }
    }

    public void setListener(ParamTabListener listener) {
        this.listener = listener;
    }

    public interface ParamTabListener {
        void onParamTabSelected(View v, int tab);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    public CompareItemHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_watch_compare_item1, null);
        return new CompareItemHolder(v);
    }

    public void bindItem(@NonNull final CompareItemHolder holder, final int position) {
        // Not recyclable, so the holder kept in the field stays attached to this row.
        holder.setIsRecyclable(false);
        this.holder = holder;
        holder.setIsRecyclable(false);
        // Both tabs share this adapter as their listener, and onClick tells them apart by view id.
        holder.allParamsTab.setOnClickListener(this);
        holder.differentParamsTab.setOnClickListener(this);
        holder.allParamsTab.setSelected(showAllParams);
        holder.differentParamsTab.setSelected(!showAllParams);
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load("http://www.shop.example" + product.getCover())
                .into(holder.image1);
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load("http://www.shop.example" + otherProduct.getCover())
                .into(holder.image2);

        holder.brand1.setText(brand);
        holder.brand2.setText(otherBrand);
        holder.series1.setText(series);
        holder.series2.setText(otherSeries);
    }

    @Override
    public void onClick(View v) {
        // Selects one tab and clears the other on the stored holder. The all tab reports 0 and the
        // different tab reports 1, and with no listener set the report is skipped.
        switch (v.getId()) {
            case R.id.tv_allParam:
                holder.differentParamsTab.setSelected(false);
                holder.allParamsTab.setSelected(true);
                showAllParams = true;
                if (listener != null)
                    listener.onParamTabSelected(v, 0);
                break;
            case R.id.tv_differentParam:
                holder.differentParamsTab.setSelected(true);
                holder.allParamsTab.setSelected(false);
                showAllParams = false;
                if (listener != null)
                    listener.onParamTabSelected(v, 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, holding the whole comparison header.
        return 1;
    }

    public class CompareItemHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder's own itemView field with the same view.
         */
        public View itemView;
        public ImageView image1;
        public TextView series1;
        public ImageView image2;
        public TextView series2;
        public TextView allParamsTab;
        public TextView differentParamsTab;
        public TextView brand1;
        public TextView brand2;

        public CompareItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            image1 = itemView.findViewById(R.id.iv_watch1);
            series1 = itemView.findViewById(R.id.tv_series1);
            image2 = itemView.findViewById(R.id.iv_watch2);
            series2 = itemView.findViewById(R.id.tv_series2);
            allParamsTab = itemView.findViewById(R.id.tv_allParam);
            differentParamsTab = itemView.findViewById(R.id.tv_differentParam);
            brand1 = itemView.findViewById(R.id.tv_brand1);
            brand2 = itemView.findViewById(R.id.tv_brand2);
        }
    }
}
