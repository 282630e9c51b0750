/*
 * Lists the cached user's comments in a tabbed pager. setupPager creates the
 * CommentTabPagerAdapter with no data and binds it to the ViewPager and TabLayout. loadComments
 * then fetches the comments for the user's uid. When the result arrives on the main thread,
 * showComments hands it to the adapter and refreshes the pages, and the request is held in a
 * CompositeDisposable that onDestroy clears.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.pager.CommentTabPagerAdapter;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.UserComments;
import com.torvera.app.watchstore.model.http.intf.User;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import io.reactivex.disposables.CompositeDisposable;

public class MyCommentActivity extends AppCompatActivity implements View.OnClickListener {
	private TabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * Kept as a field so showComments can feed it the fetched comments later.
	 */
	private CommentTabPagerAdapter commentAdapter;

	private TextView rightButton;
	private TextView titleView;
	private TextView backButton;

	/**
	 * Holds the comment request so onDestroy can dispose of it.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().hide();
		setContentView(R.layout.activity_my_comment);

		findViews();
		setupPager();
	}

	private void setupPager() {
		setupTitleBar();

		commentAdapter = new CommentTabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(commentAdapter);
		tabLayout.setupWithViewPager(viewPager);

		// Called after the adapter exists, because the result is delivered into commentAdapter.
		loadComments();
	}

	private void setupTitleBar() {
		rightButton.setVisibility(View.GONE);
		titleView.setText("我的评论");
	}

	private void findViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightButton = (TextView) findViewById(R.id.tv_rightBtn);

		tabLayout = (TabLayout) findViewById(R.id.tab_myComment);
		viewPager = (ViewPager) findViewById(R.id.vp_myComment);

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

	private void loadComments() {
		ApiClient.getInstance().setBaseUrl("https://api.shop.example");
		// Runs the call on the io scheduler and delivers on the main thread, since showComments
		// changes the adapter. Errors go to ErrorHandler.doOnError and are then replaced by
		// userCommentsErrorHandler's fallback. The result passes through its updateCheck wrapper
		// before reaching getResult.
		disposables.add(ApiClient.getInstance()
				.buildGsonRetrofit()
				.create(User.class)
				.userComments(CommonUtils.buildSignature(), UserInfoCache.getUser(this).getUid())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.doOnError(ErrorHandler.doOnError())
				.onErrorResumeNext(ErrorHandler.userCommentsErrorHandler.onErrorResumeNext())
				.subscribe(ErrorHandler.userCommentsErrorHandler.updateCheck(new ErrorHandler.CheckResult<UserComments>() {
					@Override
					public void getResult(UserComments userComments) {
						showComments(userComments);
					}
				}), ErrorHandler.doOnError()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing here keeps a late response from reaching the adapter of a destroyed activity.
		disposables.clear();
	}

	private void showComments(UserComments userComments) {
		commentAdapter.setUserComments(userComments);
		// Without this call the pager keeps showing its earlier pages.
		commentAdapter.notifyDataSetChanged();
	}
}
