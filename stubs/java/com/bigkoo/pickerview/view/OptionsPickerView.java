// Stand-in for Android-PickerView's OptionsPickerView (not served here): show() presents the three linked lists
// side by side in a dialog; 确定 passes the chosen indexes to the select listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected = new int[3];
    private final ListView[] lists = new ListView[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        selected[0] = selected[1] = selected[2] = 0;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener((parent, view, position, id) -> {
                selected[level] = position;
                for (int j = level + 1; j < 3; j++) {
                    selected[j] = 0;
                }
                fill(level + 1);
            });
            row.addView(lists[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        fill(0);
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (!options1.isEmpty()) {
                        listener.onOptionsSelect(selected[0], selected[1], selected[2], row);
                    }
                })
                .show();
    }

    // Refills the lists from the given level down, each from the choices above it.
    private void fill(int from) {
        List<T> level2 = options2 != null && selected[0] < options2.size() ? options2.get(selected[0]) : null;
        List<List<T>> level3Lists = options3 != null && selected[0] < options3.size() ? options3.get(selected[0]) : null;
        List<T> level3 = level3Lists != null && selected[1] < level3Lists.size() ? level3Lists.get(selected[1]) : null;
        List<?>[] items = {options1, level2, level3};
        for (int i = from; i < 3; i++) {
            List<?> list = items[i] == null ? new ArrayList<>() : items[i];
            lists[i].setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, list));
            if (selected[i] < list.size()) {
                lists[i].setItemChecked(selected[i], true);
            }
        }
    }
}
