/*
 * Supplies a RecyclerView with a fixed number of theme rows. Each row is inflated from the theme
 * list item layout and wrapped in a ThemeViewHolder, which looks up its time, title and comment
 * count text views once. The two adapter callbacks only delegate to inflateViewHolder and
 * bindTheme, and binding writes no data into the rows.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;

public class MyThemeAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ThemeViewHolder instances.
        bindTheme((MyThemeAdapter.ThemeViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ThemeViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root element are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_my_theme_list_item, null);
        return new MyThemeAdapter.ThemeViewHolder(v);
    }

    public void bindTheme(@NonNull ThemeViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so five rows are always shown.
        return 5;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView title;  //标题
        public TextView commentCount;   //回复次数

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            title = itemView.findViewById(R.id.tv_title);
            commentCount = itemView.findViewById(R.id.tv_commentCount);
        }
    }
}
