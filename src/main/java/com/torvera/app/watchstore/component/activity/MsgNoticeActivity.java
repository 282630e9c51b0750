/*
 * Besides the three preference boxes, the screen runs the shared title bar: the right button is
 * hidden, the title is set, and back finishes the activity. findViews must run before setupViews,
 * since setupViews writes to the views it finds. Each box's stored value is read once in onCreate
 * and written again on every click.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.prefs.PrefUtil;

/**
 * Three checkboxes each save a boolean preference on click and show the saved value when the
 * screen opens.
 */
public class MsgNoticeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView rightButton;
    private TextView titleView;
    private TextView backButton;

    private CheckBox commentNoticeBox;
    private CheckBox likeBox;
    private CheckBox otherSettingBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same getSupportActionBar().hide() call made before setContentView, as in the other
        // activities of this package.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_msg_notice);

        findViews();
        setupViews();
    }

    private void setupViews() {
        setupTitleBar();
        // A key that was never saved reads as false, so every box starts unchecked on first use.
        commentNoticeBox.setChecked(PrefUtil.load("msg_comment", false));
        likeBox.setChecked(PrefUtil.load("msg_like", false));
        otherSettingBox.setChecked(PrefUtil.load("msg_other", false));
    }

    private void findViews() {
        commentNoticeBox = (CheckBox) findViewById(R.id.cb_commentNotice);
        likeBox = (CheckBox) findViewById(R.id.cb_likeMe);
        otherSettingBox = (CheckBox) findViewById(R.id.cb_otherSetting);
        // rightButton gets no click listener; setupTitleBar hides it.
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (TextView) findViewById(R.id.tv_back);

        commentNoticeBox.setOnClickListener(this);
        likeBox.setOnClickListener(this);
        otherSettingBox.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked here already
        // gives the new state, and that state is what gets saved.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.cb_commentNotice:
                if (commentNoticeBox.isChecked()) {
                    // Key "msg_comment"; the other two boxes use "msg_like" and "msg_other", and
                    // setupViews reads the same keys.
                    PrefUtil.save("msg_comment", true);
                    Toast.makeText(this, "已经开启", Toast.LENGTH_LONG).show();
                } else {
                    PrefUtil.save("msg_comment", false);
                    Toast.makeText(this, "已经关闭", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.cb_likeMe:
                if (likeBox.isChecked()) {
                    PrefUtil.save("msg_like", true);
                    Toast.makeText(this, "已经开启", Toast.LENGTH_LONG).show();
                } else {
                    PrefUtil.save("msg_like", false);
                    Toast.makeText(this, "已经关闭", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.cb_otherSetting:
                if (otherSettingBox.isChecked()) {
                    PrefUtil.save("msg_other", true);
                    Toast.makeText(this, "已经开启", Toast.LENGTH_LONG).show();
                } else {
                    PrefUtil.save("msg_other", false);
                    Toast.makeText(this, "已经关闭", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void setupTitleBar() {
        rightButton.setVisibility(View.GONE);
        titleView.setText("消息通知设置");
    }
}
