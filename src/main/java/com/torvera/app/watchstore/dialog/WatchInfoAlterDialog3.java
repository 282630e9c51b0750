/*
 * Presents six input fields in a white dialog and, on confirm, passes their texts to a listener
 * only if all of them are non-empty. The constructor inflates the layout, binds views through
 * WatchInfoAlterViews3, and makes this object the handler for the close and confirm clicks. Close
 * simply dismisses. Confirm validates with isInputValid(): when a field is empty it shows a toast
 * and stays open; otherwise it sends the values and dismisses.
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

public class WatchInfoAlterDialog3 implements View.OnClickListener {

    private final Activity activity;

    private final WatchInfoAlterViews3   views;
    private final AlertDialog            dialog;
    private       DisplayMetrics         metrics;
    /**
     * Optional; without a listener, a valid confirm just closes the dialog.
     */
    private       OnInfoAlterListener3 listener;

    public WatchInfoAlterDialog3(Activity activity) {
        this.activity = activity;
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_watch_info_alter3, null);
        this.views = new WatchInfoAlterViews3(rootView);
        this.views.closeButton.setOnClickListener(this);
        // Only these two controls get this click handler, so the branches in onClick cover every
        // click it receives.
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
        // Called after show() so the size applies to the window show() set up; the width is
        // (int)(widthPixels * 0.7), for example 756 on a 1080-pixel screen, and the height wraps
        // the content.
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
                    // Built fresh on each confirm in the order number, manufacturer, type,
                    // yousiInput, powerStore, code; a receiver reads by index, so get(3) is the
                    // yousiInput text and get(5) is the code.
                    List<String> list = new ArrayList<>();
                    list.add(this.views.numberInput.getText().toString());
                    list.add(this.views.manufacturerInput.getText().toString());
                    list.add(this.views.typeInput.getText().toString());
                    list.add(this.views.yousiInput.getText().toString());
                    list.add(this.views.powerStoreInput.getText().toString());
                    list.add(this.views.codeInput.getText().toString());
                    this.listener.onConfirm(list);
                }
                this.dialog.dismiss();
            }
            else {
                // The inputs are left as typed, so a second confirm after filling the gap
                // succeeds.
                Toast.makeText(this.activity, "请填好，再确认", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setListener(OnInfoAlterListener3 listener) {
        this.listener = listener;
    }

    /**
     * Stops at the first empty field in list order; TextUtils.isEmpty counts null and zero-length
     * text as empty, so a field of spaces passes.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(this.views.numberInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.manufacturerInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.typeInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.yousiInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.powerStoreInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.codeInput.getText())) {
            return false;
        }
        return true;
    }

    public interface OnInfoAlterListener3 {
        void onConfirm(List<String> inputList);
    }

    /**
     * Static holder of the layout's views, filled once by findViewById in the constructor;
     * titleView, describeView and codeImage are bound but never read by this dialog.
     */
    public static class WatchInfoAlterViews3 {
        public View     rootView;
        public TextView titleView;
        public ImageView closeButton;
        public TextView describeView;
        public EditText numberInput;
        public EditText manufacturerInput;
        public EditText typeInput;
        public EditText yousiInput;
        public EditText powerStoreInput;
        public EditText codeInput;
        public ImageView    codeImage;
        public TextView confirmButton;

        public WatchInfoAlterViews3(View rootView) {
            this.rootView = rootView;
            this.titleView = rootView.findViewById(R.id.tv_title);
            this.closeButton = rootView.findViewById(R.id.iv_delete);
            this.describeView = rootView.findViewById(R.id.tv_describe);
            this.numberInput = rootView.findViewById(R.id.et_number);
            this.manufacturerInput = rootView.findViewById(R.id.et_manufacturer);
            this.typeInput = rootView.findViewById(R.id.et_type);
            this.yousiInput = rootView.findViewById(R.id.et_yousi);
            this.powerStoreInput = rootView.findViewById(R.id.et_powerStore);
            this.codeInput = rootView.findViewById(R.id.et_code);
            this.codeImage = rootView.findViewById(R.id.iv_code);
            this.confirmButton = rootView.findViewById(R.id.tv_confirm);
        }
    }
}
