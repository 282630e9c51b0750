/*
 * Shows a titled screen with a vertical list backed by WatchForumAdapter. bindViews looks up the
 * header and list views and wires the back button, then setupList sets the header and attaches a
 * LinearLayoutManager with the adapter. The header hides its right button and takes its title from
 * the fame_watch_title string resource. Back is the only handled click and closes the screen.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.WatchForumAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WatchForumActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView titleView;
    private TextView rightButton;
    private RecyclerView forumList;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_watch_forum);

        bindViews();
        // setupList uses the bound views, so it runs after bindViews.
        setupList();
    }

    private void setupList() {
        setupHeader();

        forumList.setLayoutManager(new LinearLayoutManager(this));
        forumList.setAdapter(new WatchForumAdapter());
    }

    private void setupHeader() {
        // GONE removes the right header button from the layout, not just its content.
        rightButton.setVisibility(View.GONE);
        titleView.setText(getString(R.string.fame_watch_title));
    }

    private void bindViews() {
        backButton = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        rightButton = findViewById(R.id.tv_rightBtn);
        forumList = findViewById(R.id.rv_forumList);
        refreshLayout = findViewById(R.id.refreshLayout);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
