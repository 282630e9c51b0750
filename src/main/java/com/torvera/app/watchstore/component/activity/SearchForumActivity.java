/*
 * Forum search screen that lays out a vertical list with dividers, backed by a new
 * ForumResultAdapter. No request is made here, and this class gives the list no data. Only the
 * cancel button has a listener, and it closes the screen.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.presenter.adapter.ForumResultAdapter;

public class SearchForumActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView searchIcon;
    private EditText searchInput;
    private Button cancelButton;
    private RecyclerView forumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search_forum);

        initViews();
        // setupList uses forumList, which initViews looks up, so this order is required.
        setupList();
    }

    private void setupList() {
        forumList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        forumList.addItemDecoration(decoration);
        // The adapter is a local variable, so the activity keeps no reference to it after
        // attaching it.
        ForumResultAdapter adapter = new ForumResultAdapter();
        forumList.setAdapter(adapter);
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        searchIcon = (ImageView) findViewById(R.id.iv_searchIcon);
        searchInput = (EditText) findViewById(R.id.et_searchFrame);
        forumList = (RecyclerView) findViewById(R.id.rv_forumList);

        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view that reaches this listener is ignored.
        if (v.getId() == R.id.btn_cancle) {
            finish();
        }
    }
}
