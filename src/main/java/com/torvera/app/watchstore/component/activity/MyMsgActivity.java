/*
 * Message centre screen with two rows. Tapping the system message row only shows a toast, tapping
 * the comment row opens WatchForumActivity, and back finishes the activity. findViews finds the
 * views and attaches their listeners before setupViews sets the title from the my_msg_title string
 * resource and hides the right button.
 */
package com.torvera.app.watchstore.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;

public class MyMsgActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView rightButton;
	private TextView titleView;
	private TextView backButton;
	private TextView systemMsgView;
	private RelativeLayout systemMsgLayout;
	private TextView forumView;
	private RelativeLayout commentMsgLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_my_msg);

		findViews();
		setupViews();
	}

	private void setupViews() {
		setupTitleBar();
	}

	private void setupTitleBar() {
		rightButton.setVisibility(View.GONE);
		titleView.setText(getString(R.string.my_msg_title));
	}

	private void findViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		rightButton = (TextView) findViewById(R.id.tv_rightBtn);

		systemMsgView = (TextView) findViewById(R.id.tv_systemMsg);
		systemMsgLayout = (RelativeLayout) findViewById(R.id.rl_systemMsg);
		systemMsgLayout.setOnClickListener(this);

		forumView = (TextView) findViewById(R.id.tv_forum);
		commentMsgLayout = (RelativeLayout) findViewById(R.id.rl_commentMsg);
		commentMsgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;

		case R.id.rl_systemMsg:
			Toast.makeText(this, "跳转到最新推荐的资讯的详情", Toast.LENGTH_LONG).show();
			break;

		case R.id.rl_commentMsg:

			startActivity(new Intent(this, WatchForumActivity.class));
			break;

		default:
			break;
		}
	}
}
