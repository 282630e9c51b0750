/*
 * Shows a refreshable list of trace entries and lets the user go back or ask for all entries to be
 * cleared. onCreate binds the views, then builds the presenter, adapter and list. onStart and each
 * pull-to-refresh ask the presenter to load. The presenter hands results back through
 * onTracesLoaded, which swaps them into the adapter. The presenter must exist before onStart runs,
 * and it does, because initViews runs inside onCreate.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.view.trace.MyTraceView;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.adapter.MyTraceAdapter;
import com.torvera.app.watchstore.presenter.trace.MyTracePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹Activity
 */

public class MyTraceActivity extends AppCompatActivity implements View.OnClickListener, MyTraceView {

    private TextView backButton;
    private TextView titleView;
    private TextView rightButton;

    private RecyclerView recyclerView;
    private MyTraceAdapter adapter;
    private MyTracePresenter presenter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own title row (tv_back, tv_title, tv_rightBtn), so the action
        // bar is hidden.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_trace);
        // bindViews must run before initViews, since initViews uses the recycler, refresh layout
        // and title views found there.
        bindViews();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the list reloads each time the screen becomes
        // visible again.
        presenter.start();
    }

    private void initViews() {
        presenter = new MyTracePresenter(this, this);
        setupTitles();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts empty; rows appear only after onTracesLoaded delivers data.
        adapter = new MyTraceAdapter(new ArrayList<MyTrace>());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.start();
                // Ends the refresh animation after a 1000 ms delay without waiting for the
                // presenter's load to finish.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    private void setupTitles() {
        titleView.setText("我的足迹");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("清空");
    }

    private void bindViews() {
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myCollect);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_rightBtn:
                // Clearing is left to the presenter; this activity changes no rows itself.
                presenter.clearTraces();
                break;
        }
    }

    @Override
    public void onTracesLoaded(List<MyTrace> traces) {
        // A full redraw is used because setTraces gives no per-item change information.
        adapter.setTraces(traces);
        adapter.notifyDataSetChanged();
    }
}
