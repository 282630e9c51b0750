/*
 * Main search screen. It has a keyword box, three tabs that open separate product, news and forum
 * search screens, and a three-column grid of fixed hot keywords. Submitting a non-empty keyword
 * with the keyboard's search action opens SearchDetailActivity with that keyword in the "keyword"
 * extra. While the activity is started it is registered on EventBus, and a MsgHotKeyword event
 * copies its keyword into the search box on the main thread; an event posted while the activity is
 * stopped does not reach it.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.HotKeywordAdapter;
import com.torvera.app.watchstore.model.entity.MsgHotKeyword;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView searchIcon;
    private Button cancelButton;
    private TextView productTab;
    private TextView forumTab;
    private TextView newsTab;
    private EditText searchInput;
    private RecyclerView hotKeywordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search);

        // initViews must run before setupHotKeywords, which uses the hotKeywordList field that
        // initViews looks up.
        initViews();
        setupHotKeywords();
        initData();
    }

    private void setupHotKeywords() {
        // Three columns, so the five keywords below fill one row of three and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        hotKeywordList.setLayoutManager(gridLayoutManager);
        List<String> list = new ArrayList<>();
        list.add("罗马");
        list.add("劳力士");
        list.add("漂亮");
        list.add("机械");
        list.add("圆盘");
        HotKeywordAdapter adapter = new HotKeywordAdapter(list);
        hotKeywordList.setAdapter(adapter);
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.search_keywords);
        cancelButton = (Button) findViewById(R.id.search_cancel);
        productTab = (TextView) findViewById(R.id.search_product);
        newsTab = (TextView) findViewById(R.id.search_news);
        forumTab = (TextView) findViewById(R.id.search_discuz);

        // throttleFirst passes the first click and drops any further clicks within 500 ms, so a
        // double tap calls finish only once.
        RxView.clicks(cancelButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });

        // The same 500 ms throttle keeps a quick double tap on a tab from opening two copies of
        // its search screen.
        RxView.clicks(productTab).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                openProductSearch();
            }
        });

        RxView.clicks(newsTab).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                openMsgSearch();
            }
        });

        RxView.clicks(forumTab).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                openForumSearch();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is acted on. An empty box returns false, so the editor
                // applies its default handling, while a non-empty box opens the detail screen and
                // the action is consumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        openDetailSearch(v.getText().toString());
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });

        searchIcon = (ImageView) findViewById(R.id.iv_searchIcon);
        searchIcon.setOnClickListener(this);

        hotKeywordList = (RecyclerView) findViewById(R.id.rv_hotSearchKeywords);
    }

    private void openDetailSearch(String s) {
        Log.e("SEARCH", "search all");
        Intent intent = new Intent(this, SearchDetailActivity.class);
        intent.putExtra("keyword", s);
        startActivity(intent);
    }

    private void openProductSearch() {
        Intent intent = new Intent(this, SearchProductActivity.class);
        startActivity(intent);
    }

    private void openMsgSearch() {
        Intent intent = new Intent(this, SearchMsgActivity.class);
        startActivity(intent);
    }

    private void openForumSearch() {
        Intent intent = new Intent(this, SearchForumActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_searchIcon:
                break;
            default:
                break;
        }
    }

    private void initData(){
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired across
        // restarts; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgHotKeyword msgHotKeyword) {

        String keyword = msgHotKeyword.getKeyword();
        // The box is only filled; no search starts until the user submits it.
        searchInput.setText(keyword);
    }

}
