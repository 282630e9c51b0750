/*
 * Gathers seven text fields (number, brand, series, style, role, material and code) in a white
 * dialog and delivers them to a listener as one list after checking that none is empty. The
 * constructor inflates the layout, binds views through WatchInfoAlterViews2, and registers this
 * object for clicks on the close and confirm controls; show() then displays and sizes the window.
 * Confirm runs isInputValid() first: on failure a toast is shown and the dialog stays open; on
 * success the values are sent and the dialog closes.
 */
package com.torvera.app.watchstore.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchInfoAlterDialog2 implements View.OnClickListener {

    private final Activity                   activity;
    private final WatchInfoAlterViews2       views;
    private final AlertDialog                dialog;
    private       DisplayMetrics             metrics;
    /**
     * May stay null; a valid confirm then closes the dialog without handing the values anywhere.
     */
    private       OnInfoAlterListener2 listener;

    public WatchInfoAlterDialog2(Activity activity) {
        this.activity = activity;
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_watch_info_alter2, null);
        this.views = new WatchInfoAlterViews2(rootView);
        this.views.closeButton.setOnClickListener(this);
        this.views.confirmButton.setOnClickListener(this);
        this.dialog = new AlertDialog.Builder(activity).create();
        this.dialog.setView(rootView);
        this.metrics = ScreenUtils.getDisplayMetrics(activity);
    }

    public void show() {
        double width = this.metrics.widthPixels;
        Window window = this.dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        this.dialog.show();
        // Sized after show() so the width sticks to the displayed window: 70% of widthPixels,
        // which is 756 on a 1080-pixel screen after the int cast truncates.
        window.setLayout((int) (width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v == this.views.closeButton) {
            this.dialog.dismiss();
        }
        else if (v == this.views.confirmButton) {
            if (isInputValid()) {
                if (this.listener != null) {
                    // Entries follow the field order number, brand, series, style, role, material,
                    // code, so get(2) is the series text and get(6) is the code.
                    List<String> list = new ArrayList<>();
                    list.add(this.views.numberInput.getText().toString());
                    list.add(this.views.brandInput.getText().toString());
                    list.add(this.views.seriesInput.getText().toString());
                    list.add(this.views.styleInput.getText().toString());
                    list.add(this.views.roleInput.getText().toString());
                    list.add(this.views.materialInput.getText().toString());
                    list.add(this.views.codeInput.getText().toString());
                    this.listener.onConfirm(list);
                }
                this.dialog.dismiss();
            }
            else {
                // Nothing is cleared on failure, so the user can complete the missing field and
                // press confirm again.
                Toast.makeText(this.activity, "请填好，再确认", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setListener(OnInfoAlterListener2 listener) {
        this.listener = listener;
    }

    /**
     * Checks the fields in the same order the list is built and returns false at the first empty
     * one; TextUtils.isEmpty treats null and zero-length text as empty, so whitespace alone
     * passes.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(this.views.numberInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.brandInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.seriesInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.styleInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.roleInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.materialInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.codeInput.getText())) {
            return false;
        }
        return true;
    }

    public interface OnInfoAlterListener2 {
        void onConfirm(List<String> inputList);
    }

    /**
     * Looks up each view once by id in the inflated layout; the confirm control here is
     * R.id.tv_confirm, and titleView, describeView and codeImage are bound but not used by the
     * dialog.
     */
    public class WatchInfoAlterViews2 {
        public View     rootView;
        public TextView titleView;
        public ImageView closeButton;
        public TextView describeView;
        public EditText numberInput;
        public EditText brandInput;
        public EditText seriesInput;
        public EditText styleInput;
        public EditText roleInput;
        public EditText materialInput;
        public EditText codeInput;
        public ImageView    codeImage;
        public TextView confirmButton;

        public WatchInfoAlterViews2(View rootView) {
            this.rootView = rootView;
            this.titleView = rootView.findViewById(R.id.tv_title);
            this.closeButton = rootView.findViewById(R.id.iv_delete);
            this.describeView = rootView.findViewById(R.id.tv_describe);
            this.numberInput = rootView.findViewById(R.id.et_number);
            this.brandInput = rootView.findViewById(R.id.et_brand);
            this.seriesInput = rootView.findViewById(R.id.et_series);
            this.styleInput = rootView.findViewById(R.id.et_style);
            this.roleInput = rootView.findViewById(R.id.et_role);
            this.materialInput = rootView.findViewById(R.id.et_material);
            this.codeInput = rootView.findViewById(R.id.et_code);
            this.codeImage = rootView.findViewById(R.id.iv_code);
            this.confirmButton = rootView.findViewById(R.id.tv_confirm);
        }
    }
}
