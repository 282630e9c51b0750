/*
 * Shows the products the user has commented on, with the data pushed in through showComments
 * rather than fetched here. The ProductCommentAdapter is created with the fragment and attached to
 * each new view by setupList. Because of that, comments set before the view exists appear once it
 * is created, and updates after that refresh the list in place.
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
import com.torvera.app.watchstore.adapter.ProductCommentAdapter;
import com.torvera.app.watchstore.model.http.UserComments;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我评论的产品的 Fragment
 */
public class CommentProductFragment extends Fragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Activity activity;
    /**
     * Starts as an empty UserComments and is replaced by each showComments call.
     */
    private UserComments comments = new UserComments();
    /**
     * Lives as long as the fragment, so showComments can feed it whether or not the view exists
     * yet.
     */
    private ProductCommentAdapter adapter = new ProductCommentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comment_production, null);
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
        // Reuses the field adapter, so comments passed in before this call are shown.
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    /**
     * Replaces the adapter's comments and refreshes it through notifyDataSetChanged(); call this
     * on the main thread.
     */
    public void showComments(UserComments comments) {
        this.comments = comments;
        adapter.setComments(comments);
        adapter.notifyDataSetChanged();
    }
}
