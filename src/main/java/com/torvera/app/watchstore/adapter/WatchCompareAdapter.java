/*
 * Lists the products saved for comparison and lets the user pick at most two of them, with delete
 * and open-detail actions on each row. A Boolean list parallel to compares records each row's
 * selection; bindCompare restores it, and the select, delete and row click handlers update it
 * along with ProductCache and the SelectionListener. setListener must run before rows are bound,
 * because it also creates the Random and the ProductInfo service that binding and clicks use.
 * getSelectedCount and getSelectedCompares read the selection state back in index order.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.WatchDetailsInfoActivity;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.ProductCompare;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.net.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WatchCompareAdapter extends RecyclerView.Adapter {
    /**
     * Never null after construction, because a null argument is replaced by an empty list.
     */
    private List<ProductCompare> compares;

    /**
     * Kept the same length as compares, with index i telling whether compares entry i is selected;
     * the constructor fills it with false and delete removes the matching index.
     */
    private List<Boolean> selections;

    /**
     * May stay null; each callback checks it first.
     */
    private SelectionListener listener;

    private Random random;
    private ProductInfo productInfo;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCompare((CompareViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
        random = new Random();
        productInfo = ApiClient.getInstance().buildGsonRetrofit().create(ProductInfo.class);
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean selected, int item, int selectedCount);
    }

    public WatchCompareAdapter(List<ProductCompare> compares) {
        this.compares = compares;
        if (this.compares == null)
            this.compares = new ArrayList<>();
        selections = new ArrayList<>();
        for (int i = 0; i < this.compares.size(); i++)
            selections.add(false);
    }

    @NonNull
    public CompareViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_watch_compare_select_item, null);
        return new CompareViewHolder(v);
    }

    public void bindCompare(@NonNull final CompareViewHolder holder, final int position) {
        // Restores the selected look from the selection list, since a recycled holder may carry
        // state from another row.
        if (selections.get(position)) {
            holder.selectLayout.setSelected(true);
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setSelected(false);
            holder.selectIcon.setVisibility(View.GONE);
        }
        final ProductCompare compare = compares.get(position);
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load("http://www.shop.example" + compare.getImgUri())
                .into(holder.image);
        holder.name.setText(compare.getTitle());
        holder.describe.setText(compare.getIntro());
        // Concatenating with an empty string turns the market price into text whatever its type.
        holder.price1.setText("" + compare.getMarPrice());
        // The comparison count is a fresh random value from 0 to 9999 on every bind, so it changes
        // whenever the row is rebound.
        holder.compareCount.setText(random.nextInt(10000) + "人对比");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfo.getProductById(CommonUtils.buildSignature(), compare.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(ErrorHandler.doOnError())
                        .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                        .subscribe(productDetailConsumer(v), ErrorHandler.doOnError());
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is removed from the stored compare cache, then from both lists at the
                // same index so they stay parallel, and notifyDataSetChanged rebinds every row.
                ProductCache.removeFromCompare(v.getContext(), compare);
                compares.remove(position);
                selections.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's selected state drives the toggle, and selections is updated with it
                // so that getSelectedCount stays accurate.
                if (holder.selectLayout.isSelected()) {
                    holder.selectLayout.setSelected(false);
                    selections.set(position, false);
                    holder.selectIcon.setVisibility(View.GONE);
                    // The count is taken after the update, so deselecting one of two selected rows
                    // reports 1.
                    if (listener != null)
                        listener.onSelectionChanged(false, position,getSelectedCount());
                } else {
                    // Caps selection at two: with rows 0 and 3 selected, tapping row 5 shows the
                    // toast and changes nothing.
                    if (getSelectedCount() < 2) {
                        holder.selectLayout.setSelected(true);
                        selections.set(position, true);
                        holder.selectIcon.setVisibility(View.VISIBLE);
                        if (listener != null)
                            listener.onSelectionChanged(true, position,getSelectedCount());
                    } else {
                        Toast.makeText(v.getContext(), "只能选择两种进行对比", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * updateCheck wraps the callback in a Products consumer. The result is cast back to Products,
     * and its first product is passed to WatchDetailsInfoActivity under the product key, started
     * from the tapped view's context.
     */
    private Consumer<Products> productDetailConsumer(final View view) {
        return ErrorHandler.productsErrorHandler.updateCheck(new ErrorHandler.CheckResult() {
            @Override
            public void getResult(Object obj) {
                Products products = (Products) obj;
                openProductDetail(products);
            }

            public void openProductDetail(Products products) {
                Intent intent = new Intent(view.getContext(), WatchDetailsInfoActivity.class);
                intent.putExtra("product", products.getProducts().get(0));
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return compares.size();
    }

    /**
     * Counts the true entries; an empty list gives 0.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i))
                count++;
        }

        return count;
    }

    /**
     * Returns a new list in adapter order, holding at most two items because of the cap in the
     * select handler.
     */
    public List<ProductCompare> getSelectedCompares() {
        List<ProductCompare> selectedCompares = new ArrayList<>();
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i)) {
                selectedCompares.add(compares.get(i));
            }
        }
        return selectedCompares;
    }

    public class CompareViewHolder extends RecyclerView.ViewHolder {
        public ImageView image; //图片
        public TextView name;
        public TextView describe;
        public TextView price1;
        public TextView price2;
        public TextView price3;
        public TextView price4;
        public ImageView selectIcon;
        public ImageView deleteIcon;
        public TextView compareCount;   //对比次数
        public RelativeLayout selectLayout;
        public RelativeLayout deleteLayout;

        public CompareViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_watchImg);
            name = itemView.findViewById(R.id.tv_name);
            describe = itemView.findViewById(R.id.tv_describe);
            price1 = itemView.findViewById(R.id.tv_price1);
            price2 = itemView.findViewById(R.id.tv_price2);
            price3 = itemView.findViewById(R.id.tv_price3);
            price4 = itemView.findViewById(R.id.tv_price4);
            selectIcon = itemView.findViewById(R.id.iv_select);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            compareCount = itemView.findViewById(R.id.tv_compareCount);
            selectLayout = itemView.findViewById(R.id.rl_select);
            deleteLayout = itemView.findViewById(R.id.rl_delete);
        }
    }
}
