/*
 * Lists every filter group named in AppConstants.FILTER_TITLES; each row holds a nested
 * three-column grid driven by its own FilterChipAdapter. The constructor builds all chip adapters
 * up front from the PriceFindModel, choosing each group's data source and selection mode by its
 * title, and remembers which rows hold the brand, complication and rare-watch groups. resetAll and
 * collectParams pass through to every chip adapter, and selectBrand forwards a brand and series to
 * the brand group. onBindViewHolder attaches the group's adapter to the row and wires the row
 * header to expand or collapse it.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.http.PriceFindModel;
import com.torvera.app.watchstore.model.listeners.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选列表的adapter
 * 通过嵌套FilterChipAdapter来绘制复杂视图
 *
 */
public class FilterOuterAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every nested grid; all chips use one layout, so chip views made for one group can
     * be reused by another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    private int collapsedCount = 6;
    private String[] titles;
    /**
     * One chip adapter per title, in the same order, so row position i uses filters.get(i).
     */
    private List<FilterChipAdapter> filters;
    private Context context;
    /**
     * Row of the "品牌" group. It stays 0 if that title is absent, in which case selectBrand targets
     * the first group.
     */
    private int brandIndex;
    private int featureIndex;
    private int rareIndex;

    public FilterOuterAdapter(Context context, PriceFindModel model) {
        this.context = context;

        titles = AppConstants.FILTER_TITLES;
        // FILTER_CODES and FILTER_KEYS are read at the same index as FILTER_TITLES, so they need
        // at least as many entries.
        int[] ccids = AppConstants.FILTER_CODES;
        String[] params = AppConstants.FILTER_KEYS;


        this.filters = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {

            if ("品牌".equals(titles[i])) {
                brandIndex = i;
                List<CommonInfo> items = model.getBrand();
                // The brand group is the only one built with series support, which adds the "更多"
                // chip and the series dialog.
                filters.add(new FilterChipAdapter(model, items, params[brandIndex], true));
            } else if ("复杂功能".equals(titles[i])) {
                featureIndex = i;
                List<CommonInfo> items = model.getOther(AppConstants.FILTER_CODE_COMPLICATIONS);
                FilterChipAdapter adapter = new FilterChipAdapter(model, items, params[featureIndex], false);
                // Complications allow several chips at once; every other group keeps the
                // single-select default.
                adapter.setSingleSelect(false);
                filters.add(adapter);
            } else if ("稀缺表".equals(titles[i])) {
                rareIndex = i;
                List<CommonInfo> items = new ArrayList<>();
                // Rare-watch options come from two parallel constant arrays rather than from the
                // model, so WATCH_TYPE_IDS needs at least as many entries as WATCH_TYPE_NAMES.
                for (int index = 0; index < AppConstants.WATCH_TYPE_NAMES.length; index++) {
                    CommonInfo common = new CommonInfo();
                    common.setTitle(AppConstants.WATCH_TYPE_NAMES[index]);
                    common.setId(AppConstants.WATCH_TYPE_IDS[index]);
                    items.add(common);
                }
                filters.add(new FilterChipAdapter(model, items, params[rareIndex], false));
            } else if ("表皮材质".equals(titles[i]) || "表带材质".equals(titles[i])) {
                // The two material groups use getOtherNoCcid with the group's code instead of
                // getOther.
                List<CommonInfo> items = model.getOtherNoCcid(ccids[i]);
                filters.add(new FilterChipAdapter(model, items, params[i], false));
            } else {
                List<CommonInfo> items = model.getOther(ccids[i]);
                filters.add(new FilterChipAdapter(model, items, params[i], false));
            }
        }
    }

    /**
     * 将表格所有选项重置选择第一个
     */
    public void resetAll() {
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).resetSelection();
        }
    }

    /**
     * 收集表格的所有选择参数
     */
    public Map<String, String> collectParams() {
        // Each group's map is copied into a new map, so the result does not share the groups'
        // reused maps. A group with nothing chosen has an empty map and adds nothing, and when two
        // groups use the same key the later group wins.
        Map<String, String> allParams = new HashMap<>();
        for (int i = 0; i < filters.size(); i++) {
            Map<String, String> params = filters.get(i).getParams();
            allParams.putAll(params);
        }
        return allParams;
    }

    public void selectBrand(CommonInfo brand, CommonInfo series) {
        filters.get(brandIndex).selectByTitle(brand, series);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //创建recyclerview的ViewHolder，其类型为下面嵌套使用的ViewHolder类型
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recyclerview_filter_search_outer_item, null);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GroupViewHolder groupHolder = (GroupViewHolder) holder;

        final FilterChipAdapter chip = filters.get(position);

        // Rows are recycled across groups, so the adapter is set again on every bind and refreshed
        // to match this group's state.
        groupHolder.itemList.setAdapter(chip);
        chip.notifyDataSetChanged();
        groupHolder.title.setText(titles[position]);
        // The arrow shows this group's expanded state, whichever group the row showed before.
        if (chip.isExpanded()) {
            groupHolder.icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_filter_seach_expand));
        } else {
            groupHolder.icon.clearAnimation();
        }
        groupHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleExpanded redraws the nested grid, whose item count switches between
                // collapsedCount and the full chip count.
                chip.toggleExpanded();

                if (chip.isExpanded()) {
                    // Each icon gets its own Animation, so the other turned icons don't replay it.
                    groupHolder.icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_filter_seach_expand));
                } else {
                    groupHolder.icon.clearAnimation();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public TextView title;
        public TextView navi;
        public RelativeLayout itemLayout;
        public ImageView icon;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);

            itemList = (RecyclerView) itemView.findViewById(R.id.rv_itemList);
            title = (TextView) itemView.findViewById(R.id.tv_smallTitle);
            navi = (TextView) itemView.findViewById(R.id.tv_navi);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            icon = (ImageView) itemView.findViewById(R.id.iv_itemIcon);

            //嵌套内部的RecyclerView共享同一个RecycledViewPool
            itemList.setRecycledViewPool(recycledViewPool);
            // Three columns, so the six collapsed chips fill two rows.
            itemList.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }
}
