/*
 * Supplies a single clickable footer row to a vlayout DelegateAdapter. The DelegateAdapter first
 * asks onCreateLayoutHelper for placement, which returns the helper built with the adapter. It
 * then creates the row by inflating the footer layout and binds it. Binding only registers the
 * adapter itself as the row's click listener.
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

public class FooterAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    /**
     * The same helper instance is returned on every onCreateLayoutHelper call, so any settings
     * applied to it follow the section.
     */
    private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public
    @NonNull
    FooterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycleview_watch_details_info_footer, null);
        FooterViewHolder viewHolder = new FooterViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder in this adapter only ever builds
        // FooterViewHolder instances.
        bindFooter((FooterViewHolder) holder, position);
    }

    public void bindFooter(@NonNull FooterViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so bindFooter always receives position 0.
        return 1;
    }

    @Override
    public void onClick(View v) {

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
