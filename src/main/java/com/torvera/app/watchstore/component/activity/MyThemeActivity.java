/*
 * Shows the user's theme pages as four tabs over a ViewPager. The static tabTitles array supplies
 * the tab names and is passed to FragmentListPagerAdapter, and TabLayout.setupWithViewPager then
 * builds one tab per adapter page. Only the back button acts, finishing the activity.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.pager.FragmentListPagerAdapter;

public class MyThemeActivity extends AppCompatActivity implements View.OnClickListener {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TextView rightButton;
	private TextView titleView;
	private TextView backButton;

	/**
	 * Four titles in tab order; the adapter receives this same array.
	 */
	private static final String[] tabTitles = { "我的帖子", "名表攻略", "名表名牌", "名表百科" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().hide();
		setContentView(R.layout.activity_my_theme);

		findViews();
		setupPager();
	}

	private void setupPager() {
		setupTitleBar();

		// The adapter must be set before setupWithViewPager, which reads the tabs from it.
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles));
		tabLayout.setupWithViewPager(viewPager);
	}

	private void setupTitleBar() {
		rightButton.setVisibility(View.GONE);
		titleView.setText("我的主题");
	}

	private void findViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightButton = (TextView) findViewById(R.id.tv_rightBtn);

		tabLayout = (TabLayout) findViewById(R.id.tab_theme);
		viewPager = (ViewPager) findViewById(R.id.vp_themePage);

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
