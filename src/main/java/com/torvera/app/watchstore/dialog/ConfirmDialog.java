/*
 * Displays a message with a left button, a right button and a close icon, and tells a listener
 * which of the two buttons was pressed. The constructor inflates the layout, fills in the three
 * texts and builds the AlertDialog. setListener must be called before the two buttons respond,
 * because only that method attaches their click handlers. show() puts the dialog on a transparent
 * background and sizes it from the screen width.
 */
package com.torvera.app.watchstore.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.ScreenUtils;

public class ConfirmDialog implements View.OnClickListener {

    private final Activity activity;

    private       View               view;
    private       TextView           rightButton;
    private       TextView           leftButton;
    private       TextView           contentView;
    private       ImageView          closeButton;
    private final AlertDialog        dialog;
    private       DisplayMetrics     metrics;
    /**
     * Null until setListener(); onClick dereferences it only for the left and right buttons, which
     * are not clickable before that call.
     */
    private       OnButtonClickListener listener;

    private String message;
    private String leftText;
    private String rightText;

    public ConfirmDialog(Activity activity, String message, String leftText, String rightText) {
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.activity = activity;
        this.view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_watch_dialog1, null);
        this.rightButton = this.view.findViewById(R.id.tv_btnRight);
        this.leftButton = this.view.findViewById(R.id.tv_btnLeft);
        this.contentView = this.view.findViewById(R.id.tv_content);
        this.closeButton = this.view.findViewById(R.id.iv_delete);
        this.closeButton.setOnClickListener(this);
        this.leftButton.setText(leftText);
        this.rightButton.setText(rightText);
        this.contentView.setText(message);
        this.dialog = new AlertDialog.Builder(activity).create();
        this.dialog.setView(this.view);
        this.metrics = ScreenUtils.getDisplayMetrics(activity);
    }

    public void show() {
        double width = this.metrics.widthPixels;
        double height = this.metrics.widthPixels;
        Window window = this.dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparency);
        this.dialog.show();
        // Both sides are derived from widthPixels: with 1080 pixels the window is 864 wide and
        // (int)(1080 * 0.8 * 0.8) = 691 high, applied after show() so it acts on the shown window.
        window.setLayout((int) (width * 0.8), (int) (height * 0.8 * 0.8));
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
        this.rightButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Left reports position 0 and right reports position 1, each followed by dismissal; the
        // close icon only dismisses and does not notify.
        if (v == this.leftButton) {
            this.listener.onButtonClick(this.leftButton, 0);
            this.dialog.dismiss();
        }
        else if (v == this.rightButton) {
            this.listener.onButtonClick(this.rightButton, 1);
            this.dialog.dismiss();
        }
        else if (v == this.closeButton) {
            this.dialog.dismiss();
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(TextView textView, int clickPosition);
    }
}
