/*
 * Shows each name in AppConstants.CLOCK_FUNCTION_NAMES as a checkbox row and keeps the check
 * states in a boolean array parallel to the options, so states survive view recycling. bindItem
 * sets a row from the array and installs a listener that writes changes back. getSelectedPositions
 * and getSelectedItems read the array to report the current choice in option order.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.listeners.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter {

    private CheckBox checkBox;
    private List<String> options = Arrays.asList(AppConstants.CLOCK_FUNCTION_NAMES);
    /**
     * checked[i] holds the state of options.get(i); its length is fixed to the option count in the
     * constructor.
     */
    private boolean[] checked;

    public CheckListAdapter() {
        checked = new boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            checked[i] = false;
        }
    }

    /**
     * Maps each selected index to its option text, so the result keeps ascending option order and
     * is empty when nothing is checked.
     */
    public List<String> getSelectedItems() {
        List<String> ret = new ArrayList<String>();
        List<Integer> tmp = getSelectedPositions();
        for (int i = 0; i < tmp.size(); i++) {
            ret.add(options.get(tmp.get(i)));
        }
        return ret;
    }

    /**
     * Returns the checked indices in ascending order.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                ret.add(i);
            }
        }
        return ret;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCheckViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // There is a single view type, so every holder created here is a CheckViewHolder and the
        // cast holds.
        bindItem((CheckViewHolder) holder, position);
    }

    @NonNull
    public CheckViewHolder createCheckViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recyclerview_watch_info_alter_dialog_list_item, null);

        CheckViewHolder holder = new CheckViewHolder(itemView);
        return holder;
    }

    public void bindItem(@NonNull CheckViewHolder holder, final int position) {
        // The old listener is dropped first, so setting the checked state of a recycled holder
        // does not write into its previous position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked[position]);
        holder.checkBox.setText(options.get(position));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The captured position indexes checked directly, so the change lands on the
                // option this holder was last bound to.
                checked[position] = isChecked;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the option array and does not change after construction.
        return options.size();
    }

    public class CheckViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_item);
        }
    }
}
