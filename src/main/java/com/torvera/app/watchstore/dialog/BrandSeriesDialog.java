/*
 * Shows a two-column grid of series titles in a white dialog and reports which position the user
 * confirmed. The constructor inflates the layout, binds the three views through BrandSeriesViews,
 * and wires the delete and confirm clicks to this object; show() then displays the dialog. A
 * listener set with setOnSeriesSelectListener gets the adapter's selected position only when
 * confirm is pressed while a selection exists.
 */
package com.torvera.app.watchstore.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.FilterSeriesAdapter;
import com.torvera.app.watchstore.util.ScreenUtils;

import java.util.List;

public class BrandSeriesDialog implements View.OnClickListener {

    private final Activity               activity;
    private final AlertDialog            dialog;
    private final FilterSeriesAdapter    adapter;
    private final BrandSeriesViews       views;
    private       DisplayMetrics         metrics;
    /**
     * Optional; when null, confirming with a selection still closes the dialog but reports
     * nothing.
     */
    private       OnSeriesSelectListener listener;

    /**
     * seriesTitles is handed to the adapter, which shows them.
     */
    public BrandSeriesDialog(Activity activity, List<String> seriesTitles) {
        this.activity = activity;
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_watch_brand_series, null);
        this.views = new BrandSeriesViews(rootView);
        this.views.deleteButton.setOnClickListener(this);
        this.views.confirmButton.setOnClickListener(this);
        this.views.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        this.adapter = new FilterSeriesAdapter(seriesTitles);
        this.views.recyclerView.setAdapter(this.adapter);
        this.dialog = new AlertDialog.Builder(activity).create();
        this.dialog.setView(rootView);
        // Tapping outside does not close the dialog, so the user leaves it through the delete or
        // confirm button.
        this.dialog.setCanceledOnTouchOutside(false);
        this.metrics = ScreenUtils.getDisplayMetrics(activity);
    }

    public void show() {
        double width = this.metrics.widthPixels;
        Window window = this.dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        this.dialog.show();
        // Sizing is applied after show() so it acts on the displayed window; on a 1080-pixel-wide
        // screen the width is (int)(1080 * 0.7) = 756, and the height wraps the content.
        window.setLayout((int) (width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v == this.views.deleteButton) {
            this.dialog.dismiss();
        }
        else if (v == this.views.confirmButton) {
            // Without a selection the dialog stays open and a long toast asks the user to choose
            // first.
            if (this.adapter.hasSelection()) {
                if (this.listener != null) {
                    // The adapter's selected position is passed as is.
                    this.listener.onSeriesSelect(this.adapter.getSelectedPosition());
                }
                this.dialog.dismiss();
            }
            else {
                Toast.makeText(this.activity, "请选择好，在确定", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setOnSeriesSelectListener(OnSeriesSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSeriesSelectListener {
        void onSeriesSelect(int selectIndex);
    }

    public static class BrandSeriesViews {
        public View         rootView;
        public ImageView    deleteButton;
        public RecyclerView recyclerView;
        public TextView     confirmButton;

        public BrandSeriesViews(View rootView) {
            this.rootView = rootView;
            this.deleteButton = rootView.findViewById(R.id.iv_delete);
            this.recyclerView = rootView.findViewById(R.id.rv_list);
            this.confirmButton = rootView.findViewById(R.id.tv_curtain);
        }
    }
}
