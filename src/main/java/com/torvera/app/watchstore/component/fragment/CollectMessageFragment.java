/*
 * Lists the messages the user has collected, read from CollectMessageCache. onCreateView inflates
 * the layout, keeps the hosting activity and binds the views. onViewCreated then builds the list,
 * reading the cache with that activity as context, so onCreateView must have run first. The list
 * is read once per view, so later changes to the cache show only when the view is created again.
 */
package com.torvera.app.watchstore.component.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.MyCollectMsgAdapter;
import com.torvera.app.watchstore.model.http.CollectMessage;
import com.torvera.app.watchstore.model.user.CollectMessageCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 收藏资讯的fragment
 */
public class CollectMessageFragment extends Fragment {

    private Activity activity;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect_msg, null);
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
        // Read on the calling thread, the main thread in onViewCreated, and passed to the adapter
        // as its data.
        List<CollectMessage> list = CollectMessageCache.listAll(activity);
        // A new adapter is built for each view, holding the list read just above.
        recyclerView.setAdapter(new MyCollectMsgAdapter(list));
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }
}
