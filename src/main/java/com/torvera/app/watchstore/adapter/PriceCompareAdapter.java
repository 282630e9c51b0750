/*
 * Builds the price section of a two-product comparison for vlayout: a header row followed by up to
 * four price rows labelled from priceLabels. buildRows reads four price fields from each Product,
 * prefixes non-empty ones with the currency sign and uses a placeholder string for empty ones. It
 * stores one comma-joined row per field and, with diffOnly, drops rows whose two sides match.
 * bindPriceRow splits a row back into its label and two prices. A change to diffOnly alters the
 * rows only after buildRows runs again.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Product;

import java.util.ArrayList;
import java.util.List;

public class PriceCompareAdapter extends DelegateAdapter.Adapter {
    /**
     * The two products whose prices fill the left and right value columns of every row.
     */
    private Product leftProduct;
    private Product rightProduct;
    private boolean diffOnly;

    public PriceCompareAdapter(Product leftProduct, Product rightProduct, boolean diffOnly) {
        // diffOnly is set before buildRows, so the first row list already respects it.
        this.diffOnly = diffOnly;
        this.leftProduct = leftProduct;
        this.rightProduct = rightProduct;

        buildRows();
    }

    /**
     * Replaced with a new list on each buildRows call; the constructor makes the first call.
     */
    private List<String> rows;

    /**
     * Only stores the flag; rows keep their old content until buildRows runs.
     */
    public void setDiffOnly(boolean diffOnly) {
        this.diffOnly = diffOnly;
    }

    // Each row is stored as "label,leftPrice,rightPrice"; with diffOnly only differing prices are kept.
    public void buildRows() {
        rows = new ArrayList<>();

        String leftMarketPrice = "", rightMarketPrice = "";
        // TextUtils.isEmpty treats both null and "" as empty, so a missing price gets the
        // placeholder instead of a bare currency sign; a price of "12000" becomes "￥12000".
        if (TextUtils.isEmpty(leftProduct.getMar_price())) {
            leftMarketPrice = "暂无";
        } else {
            leftMarketPrice = "￥" + leftProduct.getMar_price();
        }
        if (TextUtils.isEmpty(rightProduct.getMar_price())) {
            rightMarketPrice = "暂无";
        } else {
            rightMarketPrice = "￥" + rightProduct.getMar_price();
        }

        String leftHkPrice = "", rightHkPrice = "";
        if (TextUtils.isEmpty(leftProduct.getGangbi())) {
            leftHkPrice = "暂无";
        } else {
            leftHkPrice = "￥" + leftProduct.getGangbi();
        }
        if (TextUtils.isEmpty(rightProduct.getGangbi())) {
            rightHkPrice = "暂无";
        } else {
            rightHkPrice = "￥" + rightProduct.getGangbi();
        }

        String leftSellPrice = "", rightSellPrice = "";
        if (TextUtils.isEmpty(leftProduct.getErshou_price())) {
            leftSellPrice = "暂无";
        } else {
            leftSellPrice = "￥" + leftProduct.getErshou_price();
        }
        if (TextUtils.isEmpty(rightProduct.getErshou_price())) {
            rightSellPrice = "暂无";
        } else {
            rightSellPrice = "￥" + rightProduct.getErshou_price();
        }

        String leftRecyclePrice = "", rightRecyclePrice = "";
        if (TextUtils.isEmpty(leftProduct.getOuyuan())) {
            leftRecyclePrice = "暂无";
        } else {
            leftRecyclePrice = "￥" + leftProduct.getOuyuan();
        }
        if (TextUtils.isEmpty(rightProduct.getOuyuan())) {
            rightRecyclePrice = "暂无";
        } else {
            rightRecyclePrice = "￥" + rightProduct.getOuyuan();
        }

        // The comparison is on the formatted strings, so two missing prices (both placeholders)
        // count as equal and drop out, while "12000" and "12000.00" count as different.
        if (diffOnly) {
            if (!leftMarketPrice.equals(rightMarketPrice)) {
                // Rows follow priceLabels order; indexes 0 to 3 pair with the four fields
                // formatted above.
                rows.add(priceLabels[0] + "," + leftMarketPrice + "," + rightMarketPrice);
            }
            if (!leftHkPrice.equals(rightHkPrice)) {
                rows.add(priceLabels[1] + "," + leftHkPrice + "," + rightHkPrice);
            }
            if (!leftSellPrice.equals(rightSellPrice)) {
                rows.add(priceLabels[2] + "," + leftSellPrice + "," + rightSellPrice);
            }
            if (!leftRecyclePrice.equals(rightRecyclePrice)) {
                rows.add(priceLabels[3] + "," + leftRecyclePrice + "," + rightRecyclePrice);
            }
        } else {
            // Without diffOnly there are always four rows, so getItemCount returns 5.
            rows.add(priceLabels[0] + "," + leftMarketPrice + "," + rightMarketPrice);
            rows.add(priceLabels[1] + "," + leftHkPrice + "," + rightHkPrice);
            rows.add(priceLabels[2] + "," + leftSellPrice + "," + rightSellPrice);
            rows.add(priceLabels[3] + "," + leftRecyclePrice + "," + rightRecyclePrice);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this helper exists even
     * though it is declared after the constructor.
     */
    private com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    /**
     * Labels in row order; buildRows indexes 0 to 3 directly, so the array must keep at least four
     * entries.
     */
    public static final String[] priceLabels = {"官方价","港币","参考价","回收价"};

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header at position 0; with diffOnly and all prices equal, only
        // the header shows.
        return rows.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPriceHolder(parent, viewType);
    }

    @NonNull
    public PriceViewHolder createPriceHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_watch_compare_item2, null);
        return new PriceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns PriceViewHolder.
        bindPriceRow((PriceViewHolder) holder, position);
    }

    public void bindPriceRow(@NonNull PriceViewHolder holder, int position) {
        // Position 0 is the header row; the rest show one price row each.
        if (position == 0) {
            // Each branch sets the visibility of all three views, so a reused holder shows only
            // what its new position needs.
            holder.titleView.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.bgView.setVisibility(View.VISIBLE);

            String priceStr = rows.get(position - 1);
            // Splitting restores the three parts buildRows joined: index 0 is the label, 1 the
            // left price and 2 the right price.
            String[] priceStrs = priceStr.split(",");
            holder.paramNameView.setText(priceStrs[0]);
            holder.price1View.setText(priceStrs[1]);
            holder.price2View.setText(priceStrs[2]);
        }
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView paramNameView;
        public TextView price1View, price2View;
        public RelativeLayout rowLayout;
        public View bgView;

        public PriceViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            titleView = rootView.findViewById(R.id.tv_title);
            paramNameView = rootView.findViewById(R.id.tv_paramName);
            price1View = rootView.findViewById(R.id.tv_price1);
            price2View = rootView.findViewById(R.id.tv_price2);
            rowLayout = rootView.findViewById(R.id.rl_layout);
            bgView = rootView.findViewById(R.id.v_bg);
        }
    }
}
