/*
 * Collects seven required text entries in a white modal dialog and passes them to a listener. The
 * constructor inflates the layout, binds its widgets through DialogViews and routes both the close
 * icon and the confirm button to the single onClick handler. show sizes the window to 70% of the
 * screen width. On confirm, checkInput must find every field non-empty before the values are
 * copied, in a fixed order, into a list for the ResultListener. setResultListener has to be called
 * before confirm is tapped, or the entries are dropped while the dialog still closes.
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

public class WatchInfoDialog implements View.OnClickListener {

    private final Activity activity;
    private final AlertDialog dialog;
    private final DialogViews views;
    private ResultListener resultListener;
    /**
     * Read once in the constructor, so show uses the screen width captured at construction time,
     * not the width when the dialog is shown.
     */
    private DisplayMetrics displayMetrics;

    public WatchInfoDialog(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_watch_info_alter5, null);
        views = new DialogViews(view);
        views.deleteIcon.setOnClickListener(this);
        views.confirm.setOnClickListener(this);

        // The builder gets no title or buttons; the inflated view supplies every control the
        // dialog shows.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(view);

        displayMetrics = ScreenUtils.getDisplayMetrics(activity);
    }

    public void show() {
        double width = displayMetrics.widthPixels;
        // Example: a 1080 px wide screen gives 756.0, and the int cast truncates, so 1081 px gives
        // 756.7 and then 756.
        width *= 0.70d;
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        dialog.show();
        // The size is set after show(), once the dialog has installed its content on the window;
        // WRAP_CONTENT lets the height follow the fields.
        window.setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view identity, so only the two views registered in the
        // constructor reach a branch and any other view does nothing.
        if (v == views.deleteIcon) {
            dialog.dismiss();
        } else if (v == views.confirm) {
            if (checkInput()) {
                if (resultListener != null) {
                    // List positions carry meaning: 0 shell, 1 face, 2 glass, 3 cap, 4 belt, 5
                    // button, 6 code. A listener reads values by index, so any reordering here
                    // must be matched there.
                    List<String> result = new ArrayList<>();
                    result.add(views.shellMaterial.getText().toString());
                    result.add(views.faceMaterial.getText().toString());
                    result.add(views.glassMaterial.getText().toString());
                    result.add(views.capMaterial.getText().toString());
                    result.add(views.beltMaterial.getText().toString());
                    result.add(views.buttonMaterial.getText().toString());
                    result.add(views.codeInput.getText().toString());
                    resultListener.onResult(result);
                }
                // Dismissal follows a valid confirm whether or not a listener was set.
                dialog.dismiss();
            } else {
                // On any empty field a long toast is shown and the dialog stays open with the
                // typed values kept.
                Toast.makeText(activity, "请填好，再确认", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Checks the fields in result order and returns false at the first one that TextUtils.isEmpty
     * reports as null or zero-length; entries made only of spaces pass.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(views.shellMaterial.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(views.faceMaterial.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(views.glassMaterial.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(views.capMaterial.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(views.beltMaterial.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(views.buttonMaterial.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(views.codeInput.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Holds the widgets of the inflated layout, each looked up once by id under the given root, so
     * later code reads fields instead of repeating findViewById.
     */
    public static class DialogViews {

        public View rootView;
        public TextView title;
        public TextView confirm;
        public ImageView deleteIcon;
        public TextView describe;
        public EditText shellMaterial;

        public EditText faceMaterial;
        public EditText glassMaterial;
        public EditText capMaterial;
        public EditText beltMaterial;
        public EditText buttonMaterial;


        public EditText codeInput;
        public ImageView codeImage;

        public DialogViews(View root) {
            this.rootView = root;
            title = root.findViewById(R.id.tv_title);
            deleteIcon = root.findViewById(R.id.iv_delete);
            describe = root.findViewById(R.id.tv_describe);
            shellMaterial = root.findViewById(R.id.et_shellMaterial);
            faceMaterial = root.findViewById(R.id.et_faceMaterial);
            glassMaterial = root.findViewById(R.id.et_glassMaterial);
            capMaterial = root.findViewById(R.id.et_capMaterial);
            beltMaterial = root.findViewById(R.id.et_beltMaterial);
            buttonMaterial = root.findViewById(R.id.et_buttonMaterial);
            codeInput = root.findViewById(R.id.et_code);
            codeImage = root.findViewById(R.id.iv_code);
            confirm = root.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * Callback for a valid confirm; onResult runs inside the click handler, before the dialog is
     * dismissed.
     */
    public interface ResultListener {

        void onResult(List<String> result);

    }
}
