/*
 * Shows combined search results for a keyword. When opened with a "keyword" extra, it puts that
 * keyword in the search box and searches at once, and later keyboard searches replace the keyword
 * field and search again. searchAll builds a ProductInfo service from the shared ApiClient and
 * sends a CommonUtils signature with the keyword. On the main thread it hands the SearchResult to
 * the adapter, which redraws the list. Errors are logged and replaced by the
 * searchResultErrorHandler fallback, so showResults still runs with that fallback.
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
import com.torvera.app.watchstore.presenter.adapter.SearchResultAdapter;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.SearchResult;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;

import retrofit2.Retrofit;

public class SearchDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText searchInput;
    private ImageView searchIcon;
    private Button cancelButton;
    private RecyclerView resultList;
    /**
     * Created with the field, so it exists before setupViews attaches it; each search replaces its
     * data instead of creating a new adapter.
     */
    private SearchResultAdapter resultAdapter = new SearchResultAdapter();
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search_detail);

        initViews();
        // initViews must run first, because setupViews uses resultList and searchInput and may
        // start a search at once.
        setupViews();
    }

    private void setupViews() {

        resultList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        resultList.addItemDecoration(decoration);
        resultList.setAdapter(resultAdapter);

        // Without the extra, keyword stays null and nothing is fetched until the user submits a
        // search.
        if (getIntent().hasExtra("keyword")) {
            keyword = getIntent().getStringExtra("keyword");
            searchInput.setText(keyword);
            searchAll();
        }

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard hides on every search action, even with an empty box; the
                    // action is then consumed with no request.
                    hideKeyboard();
                    if (!TextUtils.isEmpty(searchInput.getText())) {
                        // The keyword field is updated before the request because searchAll()
                        // reads it, not the text box.
                        keyword = v.getText().toString();
                        searchAll();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void hideKeyboard() {
        CommonUtils.hideKeyboard(this);
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
        searchIcon = (ImageView) findViewById(R.id.iv_searchIcon);
        searchIcon.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.et_searchFrame);
        resultList = (RecyclerView) findViewById(R.id.rv_searchAllResultList);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen; the search icon has no action.
        switch (v.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.iv_searchIcon:
            default:
                break;
        }
    }

    private void searchAll() {
        // Every search sets the shared ApiClient's base URL and then builds a new Retrofit
        // instance and ProductInfo service from it.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        Retrofit retrofit = ApiClient.getInstance().buildGsonRetrofit();
        ProductInfo productInfo = retrofit.create(ProductInfo.class);

        /**
         * 获取搜索结果
         */
        productInfo.searchProductsArticlesForums(
                CommonUtils.buildSignature(),
                keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.searchResultErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer<SearchResult>() {
                    @Override
                    public void accept(SearchResult searchResult) throws Exception {
                        showResults(searchResult);
                    }
                }, ErrorHandler.doOnError());
    }

    private void showResults(SearchResult searchResult){
        resultAdapter.setSearchResult(searchResult);
        // notifyDataSetChanged redraws every row, since the adapter receives a whole new result
        // rather than individual changes.
        resultAdapter.notifyDataSetChanged();

    }
}
