/*
 * Lists series names as labels from which at most one can be selected at a time. A boolean flag
 * per item, plus selectedPosition (-1 when nothing is selected), records the choice, and binding
 * copies a row's flag into its label's selected state. A click clears the old flag and redraws
 * that row, marks the clicked row, and reports the view, position and name to the listener if one
 * is set.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索过滤结果系列 Adapter
 */
public class FilterSeriesAdapter extends RecyclerView.Adapter<FilterSeriesAdapter.SeriesViewHolder> {

    //系列列表
    private List<String> items;

    /**
     * One flag per item, sized once from the list given to the constructor. Indexes stay in range
     * only while that list keeps the same size.
     */
    private boolean[] selectedStates;

    private OnSeriesSelectedListener listener;

    private int selectedPosition;

    public interface OnSeriesSelectedListener {
        void onSeriesSelected(View view, int position, String title);
    }

    /**
     * A null list becomes an empty one, which gives zero rows and a zero-length flag array.
     */
    public FilterSeriesAdapter(List<String> mList) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        items = mList;
        selectedStates = new boolean[mList.size()];
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSeriesViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        bindSeriesViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @NonNull
    public SeriesViewHolder createSeriesViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_filter_search_series_item, null);
        return new SeriesViewHolder(view);
    }


    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SeriesViewHolder(@NonNull View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.tv_item);
        }
    }

    //判断当前 Adapter 是否有选择系列
    public boolean hasSelection(){
        return selectedPosition >= 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void bindSeriesViewHolder(@NonNull final SeriesViewHolder holder, final int position) {
        holder.label.setText(items.get(position));
        // Rebinding reapplies the stored flag, so a reused label never keeps the selection of the
        // row it showed before.
        holder.label.setSelected(selectedStates[position]);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With row 2 selected, a tap on row 5 clears flag 2 and rebinds row 2 as
                // unselected, then sets flag 5 and selects its label directly without a rebind. A
                // tap on the selected row clears and then sets the same flag, so it ends up
                // selected.
                if (selectedPosition>=0){
                    selectedStates[selectedPosition] = false;
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                selectedStates[selectedPosition] = true;
                holder.label.setSelected(true);
                if (listener != null) {
                    listener.onSeriesSelected(v, position, items.get(position));
                }
            }
        });
    }

    public void setOnSeriesSelectedListener(OnSeriesSelectedListener listener) {
        this.listener = listener;
    }
}
