/*
 * Collects four price fields and a code field in a white dialog and hands their texts to a
 * listener once every field is filled. The constructor inflates the layout, binds its views
 * through WatchInfoAlterViews1, and makes this object the click handler for the close and confirm
 * controls. On confirm, isInputValid() decides the next step: an empty field keeps the dialog open
 * with a toast; otherwise the five texts are passed in a fixed order and the dialog closes.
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

public class WatchInfoAlterDialog1 implements View.OnClickListener {

    private final Activity activity;

    private final WatchInfoAlterViews1   views;
    private final AlertDialog            dialog;
    private       DisplayMetrics         metrics;
    /**
     * Optional; with no listener, a valid confirm still closes the dialog and the entered values
     * are dropped.
     */
    private       OnInfoAlterListener1 listener;

    public WatchInfoAlterDialog1(Activity activity) {
        this.activity = activity;
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_watch_info_alter1, null);
        this.views = new WatchInfoAlterViews1(rootView);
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
        // Width is 70% of the screen, for example 756 of 1080 pixels, applied after show() so it
        // acts on the shown window; the height wraps the content.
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
                    // A fresh list is built on each confirm in the order price1, price2, price3,
                    // price4, code, so a receiver reads the code at index 4.
                    List<String> list = new ArrayList<>();
                    list.add(this.views.price1Input.getText().toString());
                    list.add(this.views.price2Input.getText().toString());
                    list.add(this.views.price3Input.getText().toString());
                    list.add(this.views.price4Input.getText().toString());
                    list.add(this.views.codeInput.getText().toString());
                    this.listener.onConfirm(list);
                }
                this.dialog.dismiss();
            }
            else {
                // The toast is the only feedback; no field is highlighted, and the entered text
                // stays in place for another try.
                Toast.makeText(this.activity, "请填好，再确认", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setListener(OnInfoAlterListener1 listener) {
        this.listener = listener;
    }

    /**
     * Returns false at the first empty field. TextUtils.isEmpty is true for null or zero-length
     * text, so a field holding only spaces counts as filled.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(this.views.price1Input.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.price2Input.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.price3Input.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.price4Input.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.codeInput.getText())) {
            return false;
        }
        return true;
    }

    public interface OnInfoAlterListener1 {
        void onConfirm(List<String> inputList);
    }

    /**
     * Holds the views found in the inflated layout; titleView, codeImage and describeView are
     * bound but not read by this dialog.
     */
    public class WatchInfoAlterViews1 {
        public View     rootView;
        public TextView titleView;
        public ImageView closeButton;
        public ImageView    codeImage;
        public TextView describeView;
        public TextView     confirmButton;
        public EditText price1Input;
        public EditText price2Input;
        public EditText price3Input;
        public EditText price4Input;
        public EditText codeInput;

        public WatchInfoAlterViews1(View rootView) {
            this.rootView = rootView;
            this.titleView = rootView.findViewById(R.id.tv_title);
            this.closeButton = rootView.findViewById(R.id.iv_delete);
            this.codeImage = rootView.findViewById(R.id.iv_code);
            this.describeView = rootView.findViewById(R.id.tv_describe);
            this.confirmButton = rootView.findViewById(R.id.tv_curtain);
            this.price1Input = rootView.findViewById(R.id.et_price1);
            this.price2Input = rootView.findViewById(R.id.et_price2);
            this.price3Input = rootView.findViewById(R.id.et_price3);
            this.price4Input = rootView.findViewById(R.id.et_price4);
            this.codeInput = rootView.findViewById(R.id.et_code);
        }
    }
}
