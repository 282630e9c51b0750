/*
 * Renders a fixed run of rows in a vertical vlayout section. Every row inflates the same layout,
 * which holds a header, a middle item and a footer section. bindHolder chooses by position which
 * section is visible, then hands off to the matching bind method. The count field drives both
 * getItemCount and the footer test, so changing it moves the footer.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.view.CircleImageView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ThemeAdapter extends DelegateAdapter.Adapter {
    private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

    /**
     * With 5, position 0 is the header, positions 1 to 3 are middle items and position 4 is the
     * footer.
     */
    private int count = 5;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public
    @NonNull
    ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycleview_watch_details_info_item5_1, null);
        ThemeViewHolder viewHolder = new ThemeViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ThemeViewHolder) holder, position);
    }

    public void bindHolder(@NonNull ThemeViewHolder holder, final int position) {
        // All three visibilities are set in every branch because a recycled holder may still show
        // the section from its previous position.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.item.setVisibility(View.GONE);
            holder.footer.setVisibility(View.GONE);

            bindHeader(holder, position);
        } else if (position == count - 1) {
            holder.header.setVisibility(View.GONE);
            holder.item.setVisibility(View.GONE);
            holder.footer.setVisibility(View.VISIBLE);

            bindFooter(holder, position);
        } else {
            holder.header.setVisibility(View.GONE);
            holder.item.setVisibility(View.VISIBLE);
            holder.footer.setVisibility(View.GONE);

            bindMiddle(holder, position);
        }
    }

    private void bindHeader(ThemeViewHolder holder, int position) {
    }

    private void bindMiddle(ThemeViewHolder holder, int position) {
    }

    private void bindFooter(ThemeViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Holds the views of all three sections together, since only visibility differs between rows
     * built from the one shared layout.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView themeIcon;
        public TextView themeLabel;

        public RelativeLayout header;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public TextView themeTitle;

        /**
         * Typed as PercentRelativeLayout, so the cast below holds only if rl_item has that type in
         * the layout.
         */
        public PercentRelativeLayout item;
        public CircleImageView avatar;
        public TextView nickName;
        public TextView commentCount;
        public TextView publishTime;

        public RelativeLayout footer;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            themeIcon = (ImageView) rootView.findViewById(R.id.iv_themeIcon);
            themeLabel = (TextView) rootView.findViewById(R.id.tv_themeLab);

            // Header, item and footer containers are the views bindHolder toggles; the child views
            // are looked up alongside them.
            header = (RelativeLayout) rootView.findViewById(R.id.rl_header);
            image1 = (ImageView) rootView.findViewById(R.id.iv_img1);
            image2 = (ImageView) rootView.findViewById(R.id.iv_img2);
            image3 = (ImageView) rootView.findViewById(R.id.iv_img3);
            themeTitle = (TextView) rootView.findViewById(R.id.tv_themeTitle);

            avatar = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
            nickName = (TextView) rootView.findViewById(R.id.tv_nickName);
            commentCount = (TextView) rootView.findViewById(R.id.tv_commentCount);
            publishTime = (TextView) rootView.findViewById(R.id.tv_publishTime);
            item = (PercentRelativeLayout) rootView.findViewById(R.id.rl_item);

            footer = (RelativeLayout) rootView.findViewById(R.id.rl_footer);
        }
    }
}
