/*
 * Shows the forum-comment tab as a plain vertical list. onCreateView inflates the layout and binds
 * the list and refresh views, then onViewCreated sets a new MyCommentForumAdapter on the list; no
 * data is fetched or passed in by this class.
 */
package com.torvera.app.watchstore.component.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.MyCommentForumAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentForumFragment extends Fragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_my_comment_forum, null);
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
        // A new adapter is built, with no data passed in, each time the view is created.
        recyclerView.setAdapter(new MyCommentForumAdapter());
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }
}
