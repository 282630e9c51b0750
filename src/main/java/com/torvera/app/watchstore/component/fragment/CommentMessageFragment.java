/*
 * Shows the user's message comments as a vertical list, with the data pushed in from outside
 * through showComments rather than fetched here. The adapter is a field created with the fragment,
 * so setupList attaches the same adapter to each new view. Comments passed before the view exists
 * are already in the adapter when the view is created.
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
import com.torvera.app.watchstore.adapter.MyCommentMsgAdapter;
import com.torvera.app.watchstore.model.http.UserComments;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentMessageFragment extends Fragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Activity activity;
    /**
     * Starts as an empty UserComments and is replaced by each showComments call.
     */
    private UserComments comments = new UserComments();
    /**
     * Shared by showComments and setupList, so data set before onViewCreated is not lost when the
     * list is attached.
     */
    private MyCommentMsgAdapter adapter = new MyCommentMsgAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comment_msg, null);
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
        // Attaching the field adapter, not a new one, keeps comments that were set earlier.
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    /**
     * Replaces the data and notifies the adapter through notifyDataSetChanged(); call this on the
     * main thread because it updates the RecyclerView.
     */
    public void showComments(UserComments comments) {
        this.comments = comments;
        adapter.setComments(comments);
        adapter.notifyDataSetChanged();
    }
}
