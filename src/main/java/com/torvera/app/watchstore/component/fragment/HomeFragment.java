/*
 * Builds the home feed as a vertical list of blocks loaded one section at a time. refreshAll
 * clears the list and calls loadNextSection, which advances loadStage and calls one load method.
 * Each load method sends a request built from CommonUtils.buildSignature. Its success callback
 * appends a block to HomeAdapter and calls loadNextSection again, so the nine sections arrive in a
 * fixed order. Section requests are kept in one CompositeDisposable, cleared on pull-to-refresh
 * and when the view is destroyed. The search field and the scan and bell icons open their screens
 * through Navigator.
 */
package com.torvera.app.watchstore.component.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.ArticleBlockAdapter;
import com.torvera.app.watchstore.adapter.HomeAdapter;
import com.torvera.app.watchstore.model.entity.ArticleBlock;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ArticleInfo;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.util.Navigator;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;
    private ImageView msgBellIcon;
    private ImageView searchIcon;
    private EditText searchEdit;
    private View backgroundView;
    private SmartRefreshLayout refreshLayout;
    private ImageView scanIcon;
    private HomeAdapter blockAdapter;
    private ProductInfo productApi;
    private ArticleInfo articleApi;
    private android.support.v4.app.FragmentActivity activity;
    /**
     * Number of the last section started: 0 before the first, 9 once the last is requested, then
     * 10 after its callback, which matches no case and ends the chain.
     */
    private int loadStage = 0;
    /**
     * Holds the section requests so refreshAll and onDestroyView can cancel the one in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_home);
        msgBellIcon = (ImageView) view.findViewById(R.id.iv_msgBell);
        searchIcon = (ImageView) view.findViewById(R.id.iv_searchIcon);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        backgroundView = view.findViewById(R.id.v_bg);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        scanIcon = (ImageView) view.findViewById(R.id.iv_scan);

        // Kept for the LinearLayoutManager created in setupList.
        activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // throttleFirst passes the first tap and drops the rest for 500 ms: taps at 0, 300 and 600
        // ms open search twice, at 0 and at 600.
        RxView.clicks(searchEdit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        Navigator.openSearch(view.getContext());
                    }
                });

        RxView.clicks(scanIcon)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        Navigator.openScanCode(view.getContext());
                    }
                });

        RxView.clicks(msgBellIcon)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        Navigator.openRecommendMsg(view.getContext());
                    }
                });

        // Runs after the click bindings; setupList itself starts the first load.
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the section request in flight so its callback cannot add a block to a list whose
        // view is gone.
        disposables.clear();
    }


    private void setupList() {
        // Order matters below: the adapter and both APIs must exist before refreshAll, which
        // clears the adapter and whose first stage calls articleApi.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        blockAdapter = new HomeAdapter();
        recyclerView.setAdapter(blockAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is finished as soon as the reload is started, not when the
                // sections arrive.
                refreshAll();
                refreshLayout.finishRefresh();
            }
        });

        ApiClient.getInstance().setBaseUrl("https://api.torvera.com");
        // Both API interfaces are built after the base URL is set on the line above.
        productApi = ApiClient.getInstance().buildGsonRetrofit().create(ProductInfo.class);
        articleApi = ApiClient.getInstance().buildGsonRetrofit().create(ArticleInfo.class);

        refreshAll();
    }

    /**
     * Stage 1: a titled text-article block. Each load method follows the same pattern: a query
     * from CommonUtils.buildSignature, network work on Schedulers.io(), delivery on the main
     * thread, and errors logged and then replaced by the ErrorHandler fallback for that response
     * type.
     */
    private void loadTopArticles() {
        final String title = "推荐资讯";
        final int styleType = ArticleBlockAdapter.STYLE_TEXT_ARTICLE;

        String query = CommonUtils.buildSignature();

        disposables.add(articleApi.shouyeToutiao(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(articleCallback(title, styleType), ErrorHandler.doOnError()));

    }

    /**
     * Stage 2: a titled STYLE_PRODUCT_TRIPLE block, reached only after the stage 1 block has been
     * applied.
     */
    private void loadSpecialProducts() {
        final String title = "特别推荐";
        final int styleType = ArticleBlockAdapter.STYLE_PRODUCT_TRIPLE;

        String query = CommonUtils.buildSignature();

        disposables.add(productApi.shouyeTejian(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(productCallback(title, styleType), ErrorHandler.doOnError()));
    }

    /**
     * Stage 3: an untitled STYLE_THREE_IMAGE article block.
     */
    private void loadExhibitions() {
        final String title = "";
        final int styleType = ArticleBlockAdapter.STYLE_THREE_IMAGE;

        String query = CommonUtils.buildSignature();

        disposables.add(articleApi.shouyeZhanhui(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(articleCallback(title, styleType), ErrorHandler.doOnError()));
    }

    /**
     * Stage 4: an untitled text-article block.
     */
    private void loadRecommendations() {
        final String title = "";
        final int styleType = ArticleBlockAdapter.STYLE_TEXT_ARTICLE;

        String query = CommonUtils.buildSignature();

        disposables.add(articleApi.shouyeTuijian(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(articleCallback(title, styleType), ErrorHandler.doOnError()));
    }

    /**
     * Stage 5: a titled product block.
     */
    private void loadHotProducts() {

        final String title = "热门腕表";
        final int styleType = ArticleBlockAdapter.STYLE_PRODUCT_TRIPLE;

        String query = CommonUtils.buildSignature();

        disposables.add(productApi.shouyeRemen(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(
                        productCallback(title, styleType),
                        ErrorHandler.doOnError()));
    }

    /**
     * Stage 6: an untitled STYLE_IMAGE_ROW article block.
     */
    private void loadStarRecommend() {
        final String title = "";
        final int styleType = ArticleBlockAdapter.STYLE_IMAGE_ROW;

        String query = CommonUtils.buildSignature();

        disposables.add(articleApi.shouyeMingxingTuijian(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(articleCallback(title, styleType), ErrorHandler.doOnError()));
    }

    /**
     * Stage 7: a titled product block.
     */
    private void loadScarceProducts() {
        final String title = "稀缺表";
        final int styleType = ArticleBlockAdapter.STYLE_PRODUCT_TRIPLE;

        String query = CommonUtils.buildSignature();

        disposables.add(productApi.shouyeXique(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(productCallback(title, styleType), ErrorHandler.doOnError()));
    }

    /**
     * Stage 8: an untitled text-article block.
     */
    private void loadStarLatest() {
        final String title = "";
        final int styleType = ArticleBlockAdapter.STYLE_TEXT_ARTICLE;

        String query = CommonUtils.buildSignature();

        disposables.add(articleApi.shouyeMingxingZuixin(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(articleCallback(title, styleType), ErrorHandler.doOnError()));

    }

    /**
     * Stage 9, the last: its callback raises loadStage to 10 and the chain stops there.
     */
    private void loadLatestProducts() {
        final String title = "最新上架";
        final int styleType = ArticleBlockAdapter.STYLE_PRODUCT_TRIPLE;

        String query = CommonUtils.buildSignature();

        disposables.add(productApi.shouyeZuixin(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(productCallback(title, styleType), ErrorHandler.doOnError()));
    }


    /**
     * Wraps the block-building code in ErrorHandler.articlesErrorHandler.updateCheck; title and
     * styleType are captured per call, so each section keeps its own heading and style.
     */
    private Consumer<Articles> articleCallback(final String title, final int styleType) {
        return ErrorHandler.articlesErrorHandler
                .updateCheck(new ErrorHandler.CheckResult() {
                    @Override
                    public void getResult(Object result) {
                        applyArticles((Articles) result);
                    }

                    public void applyArticles(Articles articles) {

                        ArticleBlock block = new ArticleBlock();
                        // Article blocks are marked single; the blocks built in productCallback
                        // are not.
                        block.setList(articles.getArticles());
                        block.setStyleType(styleType);
                        block.setTitle(title);
                        block.setSingleBlock(true);
                        // The block is appended before loadNextSection starts the next request, so
                        // blocks appear in stage order.
                        blockAdapter.addBlock(block);
                        blockAdapter.notifyDataSetChanged();
                        recyclerView.setHasFixedSize(true);

                        // Along with applyProducts and refreshAll, this is the only caller of
                        // loadNextSection; if this method does not run for a stage, no later stage
                        // loads.
                        loadNextSection();
                    }
                });
    }

    /**
     * Product counterpart of articleCallback, checked through productsErrorHandler and filled from
     * products.getProducts().
     */
    private Consumer<Products> productCallback(final String title, final int styleType) {
        return ErrorHandler.productsErrorHandler
                .updateCheck(new ErrorHandler.CheckResult() {
                    @Override
                    public void getResult(Object result) {
                        applyProducts((Products) result);
                    }

                    public void applyProducts(Products products) {
                        ArticleBlock block = new ArticleBlock();

                        block.setTitle(title);
                        block.setStyleType(styleType);
                        block.setList(products.getProducts());
                        blockAdapter.addBlock(block);
                        blockAdapter.notifyDataSetChanged();
                        recyclerView.setHasFixedSize(true);

                        loadNextSection();
                    }
                });
    }

    /**
     * Trace: after refreshAll, loadStage is 0; this raises it to 1 and calls loadTopArticles,
     * whose callback raises it to 2 and calls loadSpecialProducts, and so on through 9.
     */
    private void loadNextSection() {
        loadStage++;
        switch (loadStage) {
            case 1:
                loadTopArticles();
                break;

            case 2:
                loadSpecialProducts();
                break;

            case 3:
                loadExhibitions();
                break;

            case 4:
                loadRecommendations();
                break;

            case 5:
                loadHotProducts();
                break;

            case 6:
                loadStarRecommend();
                break;

            case 7:
                loadScarceProducts();
                break;

            case 8:
                loadStarLatest();
                break;

            case 9:
                loadLatestProducts();
                break;
            default:
                break;
        }
    }

    /**
     * Drops the chain still in flight, clears the blocks and restarts at stage 1.
     */
    private void refreshAll() {
        // Cancelling first matters: otherwise a callback from the previous chain could add a stale
        // block and bump loadStage in the middle of the new chain.
        disposables.clear();
        blockAdapter.clear();
        recyclerView.setHasFixedSize(true);

        loadStage = 0;
        loadNextSection();
    }
}
