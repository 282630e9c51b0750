/*
 * Lets the user pick entries from a two-column checklist, optionally add a free-text entry and
 * fill a required code field, then hands the combined list to a listener. The constructor wires
 * the close icon and confirm button to onClick and attaches a CheckListAdapter to the
 * RecyclerView. show sizes the window to 70% of the screen width. On confirm, checkInput gates the
 * result, and the adapter's selection plus the other and code fields are merged into one list, so
 * its length varies while the code is always its last element.
 */
package com.torvera.app.watchstore.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torvera.app.watchstore.adapter.CheckListAdapter;
import com.torvera.app.watchstore.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchSelectDialog implements View.OnClickListener {

    private final Activity activity;
    private final AlertDialog dialog;
    private final CheckListAdapter adapter;
    private final SelectDialogViews views;
    private SelectResultListener resultListener;
    private DisplayMetrics displayMetrics;

    public WatchSelectDialog(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_watch_info_alter6, null);
        views = new SelectDialogViews(view);
        views.deleteIcon.setOnClickListener(this);
        views.confirm.setOnClickListener(this);

        // Two columns per row. The adapter is kept in a field because onClick and checkInput both
        // read its selection.
        views.checkedList.setLayoutManager(new GridLayoutManager(activity,2));
        adapter = new CheckListAdapter();
        views.checkedList.setAdapter(adapter);

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(view);

        displayMetrics = ScreenUtils.getDisplayMetrics(activity);
    }

    public void show() {
        double width = displayMetrics.widthPixels;
        // Same sizing as the info dialog: a 1000 px wide screen gives a 700 px window, and the
        // height wraps the content.
        width *= 0.70d;
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        dialog.show();
        window.setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v == views.deleteIcon) {
            dialog.dismiss();
        } else if (v == views.confirm) {
            if (checkInput()) {
                if (resultListener != null) {
                    List<String> result = new ArrayList<>();
                    // Selected items come first, in whatever order getSelectedItems returns them.
                    // For two checked items, an empty other field and code "A1", the list holds
                    // the two items followed by "A1".
                    result.addAll(adapter.getSelectedItems());
                    String other = views.otherInput.getText().toString();
                    // A blank other field adds nothing rather than an empty string, so the list
                    // has no empty placeholder.
                    if (!TextUtils.isEmpty(other)) {
                        result.add(other);
                    }
                    // The code is appended last, so a listener can always take it from the final
                    // index.
                    result.add(views.codeInput.getText().toString());
                    resultListener.onResult(result);
                }
                // The dialog closes after a valid confirm even when no listener is set.
                dialog.dismiss();
            } else {
                Toast.makeText(activity, "请填好，再确认", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setResultListener(SelectResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Returns true only when the selection or the other field yields at least one entry and the
     * code field is non-empty; entries made only of spaces count as filled.
     */
    private boolean checkInput() {
        // at least one checked item or a custom entry is required
        if (adapter.getSelectedPositions().size() == 0 && TextUtils.isEmpty(views.otherInput.getText())) {
            return false;
        }
        // The code field is required in every case, even when a checklist entry is chosen.
        if (TextUtils.isEmpty(views.codeInput.getText())) {
            return false;
        }

        return true;
    }

    /**
     * Widget holder for the select layout, each view looked up once by id under the inflated root.
     */
    public static class SelectDialogViews {

        public View rootView;
        public TextView title;
        public TextView confirm;
        public ImageView deleteIcon;
        public RecyclerView checkedList;
        public EditText otherInput;


        public EditText codeInput;
        public ImageView codeImage;

        public SelectDialogViews(View root) {
            this.rootView = root;
            title = root.findViewById(R.id.tv_title);
            deleteIcon = root.findViewById(R.id.iv_delete);
            codeInput = root.findViewById(R.id.et_code);
            otherInput = root.findViewById(R.id.et_other);
            codeImage = root.findViewById(R.id.iv_code);
            checkedList = root.findViewById(R.id.rv_checkedList);
            confirm = root.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * onResult gets the selected items, then the optional other entry, then the code.
     */
    public interface SelectResultListener {

        void onResult(List<String> items);

    }
}
