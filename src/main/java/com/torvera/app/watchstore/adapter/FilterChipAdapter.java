/*
 * Drives one group of selectable filter chips and turns the user's choice into request parameters.
 * The constructor wraps the supplied options with a leading "不限" entry at index 0 and, for groups
 * with series, a trailing "更多" entry; selected[] runs parallel to that list. handleItemClick does
 * one of four things: moves a single selection, toggles a multi-selection (switching "不限" on when
 * nothing else is selected), opens a series dialog, or posts an event for the second drawer.
 * getParams reads the same state back into the shared params map. getItemCount shows only the
 * first collapsedCount chips until toggleExpanded is called.
 */
package com.torvera.app.watchstore.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.dialog.BrandSeriesDialog;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.entity.MsgOpenSecondDrawer;
import com.torvera.app.watchstore.model.http.PriceFindModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * recyclerview_filter_search_inner_item1布局的adapter
 * 对上层adapter(recyclerview_filter_search_outer_item布局)的item进行数据绑定
 *
 */
public class FilterChipAdapter extends RecyclerView.Adapter {
    /**
     * Reused across getParams calls and returned by reference. getParams clears it for "no limit"
     * and otherwise overwrites paramKey, and "xilie" in series groups.
     */
    private Map<String, String> params;
    private List<CommonInfo> items;
    private String paramKey;

    /**
     * Parallel to items: selected[i] tells whether items.get(i) is highlighted.
     */
    private boolean[] selected;
    private boolean singleSelect;
    private boolean hasSeries;

    /**
     * Index of the single selected chip; the single-select paths and selectByTitle keep it in step
     * with selected[].
     */
    private int selectedIndex;
    /**
     * Series id picked in the series dialog or passed to selectByTitle; getParams sends it as
     * "xilie" together with the brand id.
     */
    private long seriesId;

    private boolean expanded;
    /**
     * Number of chips shown while collapsed; in FilterOuterAdapter's three-column grid that fills
     * two rows.
     */
    private int collapsedCount = 6;
    private PriceFindModel model;

    public FilterChipAdapter(PriceFindModel helper, List<CommonInfo> items, String paramKey, boolean hasSeries) {
        this.paramKey = paramKey;
        this.hasSeries = hasSeries;
        this.items = new ArrayList<>();
        model = helper;

        params = new HashMap<>();
        CommonInfo noLimit = new CommonInfo();
        noLimit.setTitle("不限");
        this.items.add(noLimit);
        this.items.addAll(items);
        // The "更多" entry must stay last, because handleItemClick recognises it as position
        // items.size() - 1.
        if (hasSeries) {
            CommonInfo more = new CommonInfo();
            more.setTitle("更多");
            this.items.add(more);
        }

        selected = new boolean[this.items.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        //将第一个不限置为选中
        selected[0] = true;
        selectedIndex = 0;
        expanded = false;
        singleSelect = true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Returns the group to having only "不限" selected. The single-select path refreshes just the
     * two affected chips, while multi-select may have many chips on and so redraws all of them.
     * seriesId is left unchanged.
     */
    public void resetSelection() {

        if (singleSelect) {
            selected[selectedIndex] = false;
            notifyItemChanged(selectedIndex);

            selected[0] = true;
            selectedIndex = 0;
            notifyItemChanged(selectedIndex);
        } else {
            for (int i = 1; i < selected.length; i++) {
                selected[i] = false;
            }
            selected[0] = true;
            notifyDataSetChanged();
        }
    }

    private int countSelected() {
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * 筛选参数的数据构建
     */
    public Map<String, String> getParams() {
        if (!singleSelect) {

            // Only "不限" selected means no filter, so the key is dropped by clearing the map.
            if (countSelected() == 1 && selected[0]) {
                params.clear();
            } else {
                // Joins the ids of every selected chip, in index order, with commas; for example,
                // chips with ids 3 and 5 give "3,5".
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        if (ids.size() > 0) {
                            ids.add("," + items.get(i).getId());
                        } else {
                            ids.add("" + items.get(i).getId());
                        }
                    }
                }
                String value = "";
                for (int i = 0; i < ids.size(); i++) {
                    value += ids.get(i);
                }
                params.put(paramKey, value);
            }
        } else {
            if (hasSeries) {
                //有系列功能，同时提交选中的系列id
                if (selectedIndex == 0) {
                    params.clear();
                } else {
                    params.put(paramKey, "" + items.get(selectedIndex).getId());
                    params.put("xilie", "" + seriesId);
                }
            } else {//其他条件等选中的项才是自身的id
                if (selectedIndex == 0) {
                    params.clear();
                } else {
                    params.put(paramKey, "" + items.get(selectedIndex).getId());
                }
            }
        }
        return params;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 对Chip的按钮点击事件进行处理
     */
    private void handleItemClick(View view, int position) {
        // In a series group, the "更多" chip and every brand chip are handled here and return early;
        // only "不限" falls through to the single-select code below.
        if (hasSeries) {
            //将更多选项按钮的状态置为true,用于打开二级抽屉
            if (position == items.size() - 1) {
                MsgOpenSecondDrawer eventMsg = new MsgOpenSecondDrawer();
                eventMsg.open = true;
                // Posted on the default EventBus with open set; the drawer itself reacts outside
                // this adapter.
                EventBus.getDefault().post(eventMsg);
                return;
            } else if (position != 0) {
                //当品牌具有系列的时候,弹出对话框让用户选择
                List<CommonInfo> infos = model.getSeries(items.get(position).getId());
                List<String> series = new ArrayList<>();
                for (int i = 0; i < infos.size(); i++) {
                    series.add(infos.get(i).getTitle());
                }

                // The view's context is cast to Activity, so the chips must sit in an
                // Activity-hosted view or the cast throws ClassCastException.
                BrandSeriesDialog dialog = new BrandSeriesDialog((Activity) view.getContext(), series);
                dialog.setOnSeriesSelectListener(new BrandSeriesDialog.OnSeriesSelectListener() {
                    @Override
                    public void onSeriesSelect(int pos) {

                        // The brand becomes the selected chip only when onSeriesSelect is called,
                        // at the same moment the chosen series id is stored.
                        selected[selectedIndex] = false;
                        notifyItemChanged(selectedIndex);

                        selectedIndex = position;
                        selected[selectedIndex] = true;
                        notifyItemChanged(selectedIndex);

                        seriesId = infos.get(pos).getId();
                    }
                });
                dialog.show();
                return;
            }
        }
        if (singleSelect) {
            //单选情况
            selected[selectedIndex] = false;
            notifyItemChanged(selectedIndex);

            selectedIndex = position;
            selected[selectedIndex] = true;
            notifyItemChanged(selectedIndex);
        } else {
            //多选情况
            if (position != 0) {
                // Example with chips 2 and 4 on: clicking 4 finds two selected, so "不限" stays off
                // and 4 turns off. Clicking 2 next finds one selected, so "不限" turns on and 2
                // turns off.
                if (selected[position] && countSelected() <= 1) {
                    selected[0] = true;
                } else {
                    selected[0] = false;
                }
                notifyItemChanged(0);

                selected[position] = !selected[position];
                notifyItemChanged(position);
            } else {
                // Clicking "不限" in multi-select clears every other chip.
                resetSelection();
            }
        }
    }

    /**
     * Finds the first chip whose title equals the brand's title and makes it the single selection.
     * With no match, the selection falls back to "不限" while seriesId is still set from series.
     * Titles are compared with equals on each item's title, so an item with a null title ahead of
     * the match throws NullPointerException.
     */
    public void selectByTitle(CommonInfo brand, CommonInfo series) {
        int pos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle().equals(brand.getTitle())) {
                pos = i;
                break;
            }
        }

        selected[selectedIndex] = false;
        notifyItemChanged(selectedIndex);

        selectedIndex = pos;
        selected[selectedIndex] = true;
        notifyItemChanged(selectedIndex);

        this.seriesId = series.getId();
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recyclerview_filter_search_inner_item1, null);

        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void bindItem(@NonNull ItemViewHolder holder, final int position) {
        holder.text.setText(items.get(position).getTitle());
        // The TextView's selected state mirrors selected[position] and is what marks a chip as
        // chosen.
        holder.text.setSelected(selected[position]);
        // position is captured at bind time; selection changes reach other chips only through the
        // notify calls that rebind them.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: ten brands with series make twelve items. While collapsed, positions 0 to 5
        // show, so "更多" at position 11 appears only when expanded.
        if (!expanded) {
            if (items.size() > collapsedCount) {
                return collapsedCount;
            } else {
                return items.size();
            }
        } else {
            return items.size();
        }
    }

    public interface OnSelectListener {
        void onSelect(View view, int position, String line);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }
}
