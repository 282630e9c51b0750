/*
 * Builds one section of a two-product parameter comparison for vlayout: a title row for one
 * parameter group, then one row per parameter with the left and right values side by side. The
 * constructor takes the group at the same index from both parameter lists and calls buildRows.
 * buildRows fills three parallel lists, and bindParamRow reads them offset by one because position
 * 0 is the title. Changing showDiff alters the rows only after buildRows runs again.
 */
package com.torvera.app.watchstore.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Params;

import java.util.ArrayList;
import java.util.List;

public class ParamCompareAdapter extends DelegateAdapter.Adapter {

    private String title;
    /**
     * Parallel lists: index i of keys, leftValues and rightValues is the same row, so buildRows
     * always rebuilds all three together.
     */
    private List<String> keys;
    private List<String> leftValues;
    private List<String> rightValues;

    private boolean showDiff;
    private List<Params.ValueBean> leftBeans;
    private List<Params.ValueBean> rightBeans;

    /**
     * Only stores the flag; the row lists keep their old contents until buildRows is called.
     */
    public void setShowDiff(boolean showDiff) {
        this.showDiff = showDiff;
    }

    public ParamCompareAdapter(int index, List<Params> leftParams, List<Params> rightParams) {
        // The title comes from the left group only, and rightParams must also have an entry at
        // index.
        title = leftParams.get(index).getKey();
        leftBeans = leftParams.get(index).getValue();
        rightBeans = rightParams.get(index).getValue();
        showDiff = false;

        buildRows();
    }

    // With showDiff only parameters whose values differ (ignoring case and surrounding spaces) are kept.
    public void buildRows() {
        keys = new ArrayList<>();
        leftValues = new ArrayList<>();
        rightValues = new ArrayList<>();

        if (showDiff) {
            // Left and right are paired by index, so both bean lists need the same order, and the
            // right list must be at least as long as the left. Example: " 42mm" vs "42MM" compare
            // equal after trim and equalsIgnoreCase and are skipped; "42mm" vs "40mm" are kept.
            for (int i=0; i<leftBeans.size(); i++) {
                if (!leftBeans.get(i).getValue().trim().equalsIgnoreCase(rightBeans.get(i).getValue().trim())) {
                    keys.add(leftBeans.get(i).getKey());
                    // The untrimmed originals are stored, so displayed text keeps its spacing even
                    // though the comparison ignored it.
                    leftValues.add(leftBeans.get(i).getValue());
                    rightValues.add(rightBeans.get(i).getValue());
                }
            }
        } else {
            for (int i=0; i<leftBeans.size(); i++) {
                keys.add(leftBeans.get(i).getKey());
                leftValues.add(leftBeans.get(i).getValue());
                rightValues.add(rightBeans.get(i).getValue());
            }
        }
    }

    /**
     * One linear layout helper per adapter, handed to vlayout through onCreateLayoutHelper.
     */
    private com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // One extra item for the title row; with showDiff and no differing values this returns 1,
        // so only the title shows.
        return keys.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createParamHolder(parent, viewType);
    }

    @NonNull
    public ParamViewHolder createParamHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_watch_compare_item3, null);
        return new ParamViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ParamViewHolder.
        bindParamRow((ParamViewHolder) holder, position);
    }

    public void bindParamRow(ParamViewHolder holder, int position) {
        // Position 0 is the group title; the rest show one parameter each.
        if (position == 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
            holder.titleText.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.GONE);
            holder.titleText.setText(title);
        } else {
            // Both branches set titleText and rowLayout visibility, so a holder reused from the
            // other kind of row is reset.
            holder.titleText.setVisibility(View.GONE);
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            holder.bgView.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.VISIBLE);

            // position - 1 maps adapter position 1 to list index 0; position 3 shows the third
            // parameter, at index 2.
            holder.keyText.setText(keys.get(position - 1));
            holder.leftText.setText(leftValues.get(position - 1));
            holder.rightText.setText(rightValues.get(position - 1));
        }
    }

    public class ParamViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView keyText, leftText, rightText;
        public TextView titleText;
        public RelativeLayout rowLayout;
        public View bgView;

        public ParamViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            keyText = rootView.findViewById(R.id.tv1);
            leftText = rootView.findViewById(R.id.tv2);
            rightText = rootView.findViewById(R.id.tv3);
            titleText = rootView.findViewById(R.id.tv_title);
            rowLayout = rootView.findViewById(R.id.rl_layout);
            bgView = rootView.findViewById(R.id.v_bg);
        }
    }
}
