/*
 * Lists the products the user has collected, read from ProductCache when the view is created.
 * onCreateView inflates the layout, keeps the hosting activity and binds the views. onViewCreated
 * then sets up the list, using that activity both as the cache's context and for the layout
 * manager and dividers. The data is read once per view and is not reloaded while the view lives.
 */
package com.torvera.app.watchstore.component.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.MyCollectProductAdapter;
import com.torvera.app.watchstore.model.http.CollectProduct;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 收藏产品fragment
 */
public class CollectProductFragment extends Fragment {

    private Activity activity;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect_production, null);
        this.activity = getActivity();
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Read on the main thread during onViewCreated; the adapter is built around this list.
        List<CollectProduct> list = ProductCache.getCollectedProducts(activity);
        MyCollectProductAdapter adapter = new MyCollectProductAdapter(list);
        // Vertical, so the dividers run between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // Set after the decoration is added, so the first layout already draws the dividers.
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }
}
