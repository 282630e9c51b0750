/*
 * Supplies a RecyclerView with a fixed 20 rows, each inflated from the forum search result layout
 * into a ForumResultHolder. onCreateViewHolder and onBindViewHolder delegate to the typed
 * createHolder and bindHolder, so subclasses or callers can work with ForumResultHolder directly.
 */
package com.torvera.app.watchstore.presenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;

public class ForumResultAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ForumResultHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * This is the only place holders are made, which is what lets onBindViewHolder cast to
     * ForumResultHolder.
     */
    @NonNull
    public ForumResultHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recyclerview_search_forum_result_list_item, null);
        ForumResultHolder holder = new ForumResultHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so positions always run from 0 to 19.
        return 20;
    }

    public void bindHolder(@NonNull ForumResultHolder holder, int position) {
    }

    /**
     * Looks up the row's tv_title view once per inflated row.
     */
    public class ForumResultHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ForumResultHolder(@NonNull View view) {
            super(view);
            
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
