/*
 * News search screen. A keyboard search action with a non-empty box calls searchMessages, which
 * builds an ArticleInfo service from the shared ApiClient and sends a CommonUtils signature with
 * the keyword. On the main thread it gives the Articles reply to the adapter, which redraws the
 * list. Failures are logged and turned into the articlesErrorHandler fallback, so showResults
 * still runs. The keyword is read straight from the box on each search and is not kept in a field.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.presenter.adapter.MsgResultAdapter;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.ArticleInfo;

import retrofit2.Retrofit;

public class SearchMsgActivity extends AppCompatActivity implements View.OnClickListener{

    private Button cancelButton;
    private ImageView searchIcon;
    private EditText searchInput;
    private RecyclerView msgList;
    /**
     * One adapter for the activity's whole life; each search swaps in new articles.
     */
    private MsgResultAdapter msgAdapter = new MsgResultAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search_msg);

        initViews();
        // setupList uses msgList, so initViews must run first.
        setupList();
    }

    private void setupList() {

        msgList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        msgList.addItemDecoration(decoration);
        msgList.setAdapter(msgAdapter);
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        searchIcon = (ImageView) findViewById(R.id.iv_searchIcon);
        searchInput = (EditText) findViewById(R.id.et_searchFrame);
        msgList = (RecyclerView) findViewById(R.id.rv_msgList);

        cancelButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard hides on every search action; with an empty box nothing else
                    // happens, but the action is still consumed by returning true.
                    hideKeyboard();
                    if (!TextUtils.isEmpty(searchInput.getText())) {
                        searchMessages(searchInput.getText().toString());
                    }
                    return true;
                }
                // Other editor actions return false, so the EditText handles them itself.
                return false;
            }
        });
    }

    private void hideKeyboard() {
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancle) {
            finish();
        }
    }

    private void searchMessages(String keyword) {
        // The shared base URL is set before Retrofit is built, because the ArticleInfo service
        // takes its host from that build.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        Retrofit retrofit = ApiClient.getInstance().buildGsonRetrofit();
        ArticleInfo articleInfo = retrofit.create(ArticleInfo.class);

        /**
         * 获取搜索结果
         */
        articleInfo.selectMsg(
                CommonUtils.buildSignature(),
                keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer<Articles>() {
                    @Override
                    public void accept(Articles articles) throws Exception {
                        showResults(articles);
                    }
                }, ErrorHandler.doOnError());
    }

    private void showResults(Articles articles) {
        msgAdapter.setArticles(articles);
        // The whole list is redrawn because setArticles swaps in a complete new reply.
        msgAdapter.notifyDataSetChanged();

    }
}
