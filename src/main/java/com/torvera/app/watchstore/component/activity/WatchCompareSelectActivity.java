/*
 * Lets the user pick two watches from the cached compare entries and opens a side-by-side
 * comparison of them. bindViews wires the views, then initData sets the title and counter, loads
 * the list from ProductCache into WatchCompareAdapter and builds the ProductInfo API. The adapter
 * reports each selection change through onSelectionChanged, which keeps selectedCount and the
 * confirm label in step. On confirm with two selected, both products are fetched by id on an IO
 * thread and, back on the main thread, passed as "product1" and "product2" extras to
 * WatchCompareActivity.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.WatchCompareAdapter;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.ProductCompare;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;

import java.util.List;

/**
 * 手表选择比较界面。 选择两个手表
 * Selection screen for comparing watches; the confirm button only proceeds once exactly two
 * cached compare entries are selected.
 */
public class WatchCompareSelectActivity extends AppCompatActivity
        implements View.OnClickListener, WatchCompareAdapter.SelectionListener{

    private TextView backButton;
    private TextView titleView;
    private TextView confirmButton;
    private RecyclerView watchList;

    private ProductInfo productInfoApi;

    private WatchCompareAdapter selectAdapter;

    /**
     * Number of selected entries as last reported by the adapter; it starts at 0 and is the value
     * the confirm click checks.
     */
    private int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_watch_compare_select);

        // Views must be bound before initData, which writes to titleView, confirmButton and
        // watchList.
        bindViews();
        initData();

    }

    private void initData() {
        setupTexts();
        setupList();

        productInfoApi = ApiClient.getInstance().buildGsonRetrofit()
                .create(ProductInfo.class);
    }

    private void setupList() {
        watchList.setLayoutManager(new LinearLayoutManager(this));

        List<ProductCompare> compares = ProductCache.getCompareProducts(this);
        selectAdapter = new WatchCompareAdapter(compares);
        selectAdapter.setListener(this);
        watchList.setAdapter(selectAdapter);
    }

    private void setupTexts() {
        // 标题
        titleView.setText("选择对比产品");
        // The counter starts at zero selected; onSelectionChanged rewrites it, e.g. to 确定(1/2)
        // after one pick.
        confirmButton.setText("确定(0/2)");
    }

    private void bindViews() {
        backButton = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.tv_confirm);
        watchList = findViewById(R.id.rv_watchList);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_confirm:
                if (selectedCount == 2) {
                    List<ProductCompare> productCompares =
                            selectAdapter.getSelectedCompares();
                    // Only the first two selected entries are sent, joined by a comma, e.g. ids 12
                    // and 34 give "12,34".
                    String ids = productCompares.get(0).getId() + "," + productCompares.get(1).getId();
                    // The request runs on the IO scheduler and delivers on the main thread; errors
                    // go to ErrorHandler.doOnError and are then replaced by the products handler's
                    // fallback stream before reaching the callback.
                    productInfoApi.getProductByIds(CommonUtils.buildSignature(), ids)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(ErrorHandler.doOnError())
                            .onErrorResumeNext(
                                    ErrorHandler.productsErrorHandler.onErrorResumeNext())
                            .subscribe(createCompareCallback(),
                                    ErrorHandler.doOnError());
                } else {
                    Toast.makeText(this, "请选择对比的两种产品", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelectionChanged(boolean selected, int position, int selectCount) {
        confirmButton.setText("确定(" + selectCount + "/2)");
        selectedCount = selectCount;
    }

    /**
     * Wraps the navigation in productsErrorHandler.updateCheck, whose returned Consumer hands
     * results to getResult.
     */
    private Consumer<? super Products> createCompareCallback() {
        return
        ErrorHandler.productsErrorHandler.updateCheck(new ErrorHandler.CheckResult() {

            @Override
            public void getResult(Object o) {
                openCompareActivity((Products) o);
            }

            private void openCompareActivity(Products products) {
                List<Product> productList = products.getProducts();
                // A null or empty product list ends here without opening the comparison.
                if(productList == null) {
                    return;
                }

                if(productList.isEmpty()) {
                    return;
                }

                Product product1 = productList.get(0);
                Product product2 = productList.get(1);

                // The two products go as extras in the order the response listed them.
                Intent intent = new Intent(WatchCompareSelectActivity.this, WatchCompareActivity.class);
                intent.putExtra("product1", product1);
                intent.putExtra("product2", product2);
                startActivity(intent);
            }
        });
    }
}
