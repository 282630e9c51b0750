/*
 * Feeds UserCentreItem entries to a BaseAdapter list, each row showing an icon and a name. The
 * constructor keeps the given list, or an empty one for null, plus an inflater built from the
 * context. getView inflates a row only when it gets no view to reuse and keeps a UserCentreHolder
 * in that view's tag. It then sets the name and icon again on every call.
 */
package com.torvera.app.watchstore.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.UserCentreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心列表适配器，负责渲染列表项
 */

public class UserCentreAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected List<UserCentreItem> items;

    public UserCentreAdapter(List<UserCentreItem> items, Context context) {
        // A null list becomes an empty one so getCount returns 0; a non-null list is kept by
        // reference, so later changes to it appear once the adapter is notified.
        if (items != null)
            this.items = items;
        else
            this.items = new ArrayList<>();

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookups happen once per row view; a reused view brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_usercentre_item, null);
            UserCentreHolder holder = new UserCentreHolder();
            // 图标
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_itemIcon);
            // 名称
            holder.name = (TextView) convertView.findViewById(R.id.tv_itemName);
            convertView.setTag(holder);
        }

        // Every view here carries a holder tag, set either just above or when the view was first
        // inflated.
        UserCentreHolder holder = (UserCentreHolder) convertView.getTag();
        UserCentreItem item = items.get(position);

        // 名称
        holder.name.setText(item.getItemName());
        // 图标
        holder.icon.setImageResource(item.getItemImgRes());

        return convertView;
    }

    private class UserCentreHolder {
        private ImageView icon;
        private TextView name;
    }
}
