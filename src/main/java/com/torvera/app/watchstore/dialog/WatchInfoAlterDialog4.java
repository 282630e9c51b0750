/*
 * Asks for ten values (diameter, shell thickness, face colour, face shape, belt colour, button
 * type, beitou, weight, waterproofDeed and code) in a white dialog and sends them to a listener as
 * one list once none is empty. The constructor inflates the layout, binds views with
 * WatchInfoAlterViews4, and registers this object for the close and confirm clicks; show()
 * displays and sizes the window. On confirm, isInputValid() decides the outcome: an empty field
 * leaves the dialog open with a toast; otherwise the list is delivered and the dialog is
 * dismissed.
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

public class WatchInfoAlterDialog4 implements View.OnClickListener {

    private final Activity                   activity;

    private final WatchInfoAlterViews4       views;
    private final AlertDialog                dialog;
    private       DisplayMetrics             metrics;
    /**
     * Null until setListener(); when null, a valid confirm dismisses the dialog and the inputs are
     * discarded.
     */
    private       OnInfoAlterListener4 listener;

    public WatchInfoAlterDialog4(Activity activity) {
        this.activity = activity;
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_watch_info_alter4, null);
        this.views = new WatchInfoAlterViews4(rootView);
        this.views.closeButton.setOnClickListener(this);
        // Only the close and confirm controls route clicks here, which is why onClick needs no
        // other branch.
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
        // Applied after show() so the size sticks to the shown window: the width is
        // (int)(widthPixels * 0.7), which is 756 for 1080 pixels, and the height wraps the
        // content.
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
                    // Ten entries in a fixed order ending with the code, so get(0) is the diameter
                    // text, get(7) is the weight and get(9) is the code; the receiver depends on
                    // this order.
                    List<String> list = new ArrayList<>();
                    list.add(this.views.diameterInput.getText().toString());
                    list.add(this.views.shellThickInput.getText().toString());
                    list.add(this.views.faceColorInput.getText().toString());
                    list.add(this.views.faceShapeInput.getText().toString());
                    list.add(this.views.beltColorInput.getText().toString());
                    list.add(this.views.buttonTypeInput.getText().toString());
                    list.add(this.views.beitouInput.getText().toString());
                    list.add(this.views.weightInput.getText().toString());
                    list.add(this.views.waterproofDeedInput.getText().toString());
                    list.add(this.views.codeInput.getText().toString());
                    this.listener.onConfirm(list);
                }
                // Dismissal happens whether or not a listener exists, but only after the check
                // passes.
                this.dialog.dismiss();
            }
            else {
                // Fields keep their text after a failed check, so filling in the missing one and
                // confirming again is enough.
                Toast.makeText(this.activity, "请填好，再确认", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setListener(OnInfoAlterListener4 listener) {
        this.listener = listener;
    }

    /**
     * Walks the fields in list order and returns false at the first empty one; TextUtils.isEmpty
     * treats null or zero-length text as empty, so spaces alone pass.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(this.views.diameterInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.shellThickInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.faceColorInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.faceShapeInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.beltColorInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.buttonTypeInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.beitouInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.weightInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.waterproofDeedInput.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(this.views.codeInput.getText())) {
            return false;
        }
        return true;
    }

    public interface OnInfoAlterListener4 {
        void onConfirm(List<String> inputList);
    }

    /**
     * Static holder filled once by findViewById on the inflated layout; titleView, describeView
     * and codeImage are bound but not read by this dialog.
     */
    public static class WatchInfoAlterViews4 {
        public View     rootView;
        public TextView titleView;
        public ImageView closeButton;
        public TextView describeView;
        public EditText diameterInput;
        public EditText shellThickInput;
        public EditText faceColorInput;
        public EditText faceShapeInput;
        public EditText beltColorInput;
        public EditText buttonTypeInput;
        public EditText beitouInput;
        public EditText weightInput;
        public EditText waterproofDeedInput;
        public EditText codeInput;
        public ImageView    codeImage;
        public TextView confirmButton;

        public WatchInfoAlterViews4(View rootView) {
            this.rootView = rootView;
            this.titleView = rootView.findViewById(R.id.tv_title);
            this.closeButton = rootView.findViewById(R.id.iv_delete);
            this.describeView = rootView.findViewById(R.id.tv_describe);
            this.diameterInput = rootView.findViewById(R.id.et_diameter);
            this.shellThickInput = rootView.findViewById(R.id.et_shellThick);
            this.faceColorInput = rootView.findViewById(R.id.et_faceColor);
            this.faceShapeInput = rootView.findViewById(R.id.et_faceShape);
            this.beltColorInput = rootView.findViewById(R.id.et_beltColor);
            this.buttonTypeInput = rootView.findViewById(R.id.et_buttonType);
            this.beitouInput = rootView.findViewById(R.id.et_beitou);
            this.weightInput = rootView.findViewById(R.id.et_weight);
            this.waterproofDeedInput = rootView.findViewById(R.id.et_waterproofDeed);
            this.codeInput = rootView.findViewById(R.id.et_code);
            this.codeImage = rootView.findViewById(R.id.iv_code);
            this.confirmButton = rootView.findViewById(R.id.tv_confirm);
        }
    }
}
