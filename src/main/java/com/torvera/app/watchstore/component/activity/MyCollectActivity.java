/*
 * Shows the user's collected items as tabs: a ViewPager filled by ProductTabPagerAdapter, with a
 * TabLayout mirroring its pages. onCreate finds the views first, then setupPager sets the title
 * bar and wires up the pager. Only the back button acts, finishing the activity.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.pager.ProductTabPagerAdapter;

public class MyCollectActivity extends AppCompatActivity implements View.OnClickListener {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TextView rightButton;
	private TextView titleView;
	private TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().hide();
		setContentView(R.layout.activity_my_collect);

		findViews();
		setupPager();
	}

	private void setupPager() {
		setupTitleBar();

		// setupWithViewPager takes the tab count and titles from the adapter, so the adapter has
		// to be set first.
		viewPager.setAdapter(new ProductTabPagerAdapter(getSupportFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);
	}

	private void setupTitleBar() {
		rightButton.setVisibility(View.GONE);
		titleView.setText("我的收藏");
	}

	private void findViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightButton = (TextView) findViewById(R.id.tv_rightBtn);

		tabLayout = (TabLayout) findViewById(R.id.tab_myCollect);
		viewPager = (ViewPager) findViewById(R.id.vp_myCollect);

		backButton.setOnClickListener(this);
		// rightButton is hidden by setupTitleBar, and onClick only handles back, so its clicks do
		// nothing.
		rightButton.setOnClickListener(this);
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
