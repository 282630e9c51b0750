/*
 * Shows a watch's parameter table as one row in a vertical vlayout section. The Product given to
 * the constructor supplies a list of Params, each a group key with a list of key/value entries.
 * bindHolder walks that list and appends to the row's LinearLayout a bold title TextView per group
 * and an HTML-styled TextView per entry. The Context from the first parent seen in
 * onCreateViewHolder is kept and reused for inflation. Helper methods open dialogs on the Activity
 * that owns a given view.
 */
package com.torvera.app.watchstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.dialog.WatchInfoAlterDialog2;
import com.torvera.app.watchstore.dialog.WatchInfoAlterDialog3;
import com.torvera.app.watchstore.dialog.WatchInfoAlterDialog4;
import com.torvera.app.watchstore.dialog.WatchInfoDialog;
import com.torvera.app.watchstore.dialog.WatchSelectDialog;
import com.torvera.app.watchstore.model.http.Params;
import com.torvera.app.watchstore.model.http.Product;

import java.util.List;

public class WatchParamsAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

    /**
     * Set once by the constructor; bindHolder reads its params on every bind.
     */
    private Product product;

    /**
     * Null until the first onCreateViewHolder call, then fixed to that parent's context for all
     * later inflations.
     */
    private Context context;

    public WatchParamsAdapter(Product product) {
        this.product = product;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public
    @NonNull
    ParamsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recycleview_watch_details_info_item4, null);
        ParamsViewHolder viewHolder = new ParamsViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ParamsViewHolder) holder, position);
    }

    public void bindHolder(@NonNull ParamsViewHolder holder, int position) {
        // rows are appended on every bind, so the holder must not be reused
        holder.setIsRecyclable(false);

        // Each group adds one title plus one view per entry, so two groups of three entries add 8
        // views; an empty list adds nothing.
        List<Params> params = product.getParams();
        for (Params param:params) {
            // New rows are built with the container's own context, the same one the inflated row
            // uses.
            holder.paramsLayout.addView(createTitleView(holder.paramsLayout.getContext(), param.getKey()));
            List<Params.ValueBean> values = param.getValue();
            for(Params.ValueBean value:values) {
                holder.paramsLayout.addView(createValueView(holder.paramsLayout.getContext(), value));
            }
        }
    }

    /**
     * 16 sp bold title; padding values are raw pixels, with 48 on the left indenting the title
     * from the row edge.
     */
    private TextView createTitleView(Context context, String key) {
        TextView title = new TextView(context);
        title.setText(key);
        title.setTextSize(16);
        title.setPadding(48,0,8,8);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return title;
    }

    private TextView createValueView(Context context, Params.ValueBean value) {
        TextView tv = new TextView(context);
        // The entry key goes into a bold black span after eight non-breaking spaces, and the value
        // follows in a gray span after three more, so key and value render on one styled line.
        String html = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span style=\"font-weight:bold;color:black;\">"+value.getKey()+":</span>";
        String contentHtml = html + "<span style=\"color:gray;\">&nbsp;&nbsp;&nbsp;" + value.getValue() + "</span>";
        tv.setText(Html.fromHtml(contentHtml));
        // The text_under_line background plus MATCH_PARENT width make the drawable run the full
        // row width, minus the 80 px left margin set below.
        tv.setBackgroundResource(R.drawable.text_under_line);
        tv.setPadding(0,6,8,6);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(80,0,8,0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    @Override
    public int getItemCount() {
        // Always one row; every parameter group is stacked inside it.
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * The view's context is cast to Activity, so the view must be hosted directly by an Activity
     * for this and the other dialog helpers to work.
     */
    private void showFirstDialog(View view) {
        WatchInfoAlterDialog2 dialog = new WatchInfoAlterDialog2((Activity) view.getContext());
        dialog.setListener(new WatchInfoAlterDialog2.OnInfoAlterListener2() {
            @Override
            public void onConfirm(List<String> result) {

            }
        });
        dialog.show();
    }

    private void showSecondDialog(View view) {
        WatchInfoAlterDialog3 dialog = new WatchInfoAlterDialog3((Activity) view.getContext());
        dialog.setListener(new WatchInfoAlterDialog3.OnInfoAlterListener3() {
            @Override
            public void onConfirm(List<String> result) {

            }
        });
        dialog.show();
    }

    private void showThirdDialog(View view) {
        WatchInfoAlterDialog4 dialog = new WatchInfoAlterDialog4((Activity) view.getContext());
        dialog.setListener(new WatchInfoAlterDialog4.OnInfoAlterListener4() {
            @Override
            public void onConfirm(List<String> result) {

            }
        });
        dialog.show();
    }

    private void showFourthDialog(View view) {
        WatchInfoDialog dialog = new WatchInfoDialog((Activity) view.getContext());
        dialog.setResultListener(new WatchInfoDialog.ResultListener() {
            @Override
            public void onResult(List<String> result) {

            }
        });
        dialog.show();
    }

    private void showFifthDialog(View view) {
        WatchSelectDialog dialog = new WatchSelectDialog((Activity) view.getContext());
        dialog.setResultListener(new WatchSelectDialog.SelectResultListener() {
            @Override
            public void onResult(List<String> result) {

            }
        });
        dialog.show();
    }

    /**
     * Holds the outer container and the LinearLayout that bindHolder fills with generated rows.
     */
    public class ParamsViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RelativeLayout container;
        public LinearLayout paramsLayout;

        public ParamsViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            container = (RelativeLayout) rootView.findViewById(R.id.relative_layout);
            paramsLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout);
        }
    }
}
