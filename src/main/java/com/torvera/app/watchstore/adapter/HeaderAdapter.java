/*
 * Supplies a single clickable header row to a vlayout DelegateAdapter. It returns its own
 * LinearLayoutHelper for placement and inflates the header layout once per holder. On bind it
 * registers the adapter as the click listener of the whole row, so taps on any part of the row
 * reach onClick.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;

public class HeaderAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    /**
     * The same instance is handed back on each onCreateLayoutHelper call rather than a new helper
     * each time.
     */
    private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public
    @NonNull
    HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycleview_watch_details_info_header, null);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is sound because this adapter only creates HeaderViewHolder instances.
        bindHeader((HeaderViewHolder) holder, position);
    }

    public void bindHeader(@NonNull HeaderViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Always one row, so the header occupies exactly one slot in the delegate's combined item
        // list.
        return 1;
    }

    @Override
    public void onClick(View v) {

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
