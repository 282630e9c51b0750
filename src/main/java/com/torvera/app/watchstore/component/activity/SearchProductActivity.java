/*
 * Lets the user type a keyword, run a product search against the shop API and see the results in a
 * vertical list. onCreate finds the views before setupRecyclerView uses the list. Pressing the
 * keyboard's search key puts the keyword into the shared searchParams map and calls
 * searchProducts. searchProducts runs the request on an IO thread and hands the reply back on the
 * main thread to showProducts, which refreshes the adapter. The cancel button only closes the
 * screen.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.presenter.adapter.ProductResultAdapter;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class SearchProductActivity extends AppCompatActivity implements View.OnClickListener {
    private Button cancelButton;
    private ImageView searchIcon;
    private EditText searchEditText;
    private RecyclerView productList;

    /**
     * Request parameters kept for the life of the screen; each search overwrites the keyword and
     * page size entries in this same map rather than starting a fresh one.
     */
    private Map<String, Object> searchParams = new HashMap<>();
    /**
     * Created with the activity so it can be attached in setupRecyclerView before any result has
     * arrived.
     */
    private ProductResultAdapter productAdapter = new ProductResultAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search_product);
        initViews();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        productList.setAdapter(productAdapter);
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        searchIcon = (ImageView) findViewById(R.id.iv_searchIcon);
        searchEditText = (EditText) findViewById(R.id.et_searchFrame);
        productList = (RecyclerView) findViewById(R.id.rv_productList);

        cancelButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled here; any other action returns false so
                // the framework's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the empty check, so pressing search on an
                    // empty box still dismisses it but sends no request.
                    hideKeyboard();
                    if (TextUtils.isEmpty(searchEditText.getText()))
                        return true;

                    searchParams.put("edit_keyword", searchEditText.getText().toString());
                    searchProducts();
                    return true;
                }
                return false;
            }
        });
    }

    private void hideKeyboard() {
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the base URL on the shared ApiClient instance right before building the Retrofit
     * service, then sends searchParams with a page size of 20.
     */
    private void searchProducts() {
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");

        ProductInfo productInfo = ApiClient.getInstance()
                .buildGsonRetrofit()
                .create(ProductInfo.class);

        searchParams.put("pagesize", 20);
        // The request runs on an IO thread and results come back on the main thread, which
        // showProducts needs because it touches the adapter. doOnError sits before
        // onErrorResumeNext here, so it sees the original failure before ErrorHandler's resume
        // stream takes its place.
        productInfo.getProduct(searchParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleProducts((Products) o);
                    }

                    public void handleProducts(Products products) throws Exception {
                        showProducts(products);
                    }
                }, ErrorHandler.doOnError());
    }

    private void showProducts(Products products) {
        // Notifies the whole data set, so every visible row is rebound after each search.
        productAdapter.setProducts(products);
        productAdapter.notifyDataSetChanged();
    }
}
