/*
 * Shows one category's articles as a list of sections that load one after another. setupList or
 * pull-to-refresh calls loadNextStep, which bumps loadStep and starts one of six loaders. Each
 * loader's success callback, built by createObserver, appends a block of articles to the shared
 * adapter and calls loadNextStep again, so sections arrive in a fixed order until the counter
 * passes 6 and the switch falls through. All requests go into one CompositeDisposable, which
 * refresh and onDestroyView clear to stop the chain. The arguments must be set through newInstance
 * before onCreateView reads them.
 */
package com.torvera.app.watchstore.component.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.HomeMsgAdapter;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.entity.ArticleBlock;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.ArticleInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 作为新闻列表的fragment
 */
public class ArticleListFragment extends Fragment {

    private FragmentActivity activity;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created with the fragment rather than with its view, so the blocks already added stay in it
     * after the view is destroyed and setupList attaches the same adapter to any new view.
     */
    private HomeMsgAdapter adapter = new HomeMsgAdapter();
    /**
     * Sent with every section request; it is read from the arguments in onCreateView and stays 0
     * until then.
     */
    private int categoryId=0;
    /**
     * Number of the section last started, 0 before any. loadNextStep increments it before
     * switching, so 1 to 6 each pick a loader and 7 or more end the chain.
     */
    private int loadStep = 0;
    private ArticleInfo articleApi;
    private String category;
    /**
     * Holds every section request, so one clear() cancels whatever is still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Sets the shared client's base URL before building the Retrofit instance that the API proxy
     * is created from; the proxy lives as long as the fragment.
     */
    public ArticleListFragment() {
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        articleApi = ApiClient.getInstance().buildGsonRetrofit().create(ArticleInfo.class);
    }

    /**
     * Category and its id go in the arguments, so they are restored when the system recreates
     * the fragment.
     */
    public static ArticleListFragment newInstance(String category, int categoryId) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        // The id is stored under the key "pageNumber", and onCreateView reads it back into
        // categoryId under the same key, so both places must change together.
        args.putInt("pageNumber", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_massage_item, container, false);
        this.activity = getActivity();
        // getArguments() is null for a fragment made with the plain constructor, so these reads
        // expect the arguments set by newInstance.
        category = getArguments().getString("category");
        categoryId = getArguments().getInt("pageNumber");
        // Binding here, before onViewCreated, guarantees recyclerView is set when setupList uses
        // it.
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
        // Adds a vertical divider decoration, so rows get horizontal dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Starts the chained section loads at the step after loadStep: 0 at first, so the first call
        // loads the latest section.
        loadNextStep();
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_msg);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // finishRefresh does not wait for the loads: the sections are fetched
                // asynchronously and arrive afterwards through the chain.
                refresh();
                layout.finishRefresh();
            }
        });
    }

    /**
     * Every section loader sends a fresh signature with the category id, fetches on a
     * background scheduler, and delivers on the main thread so the adapter can be touched. Errors
     * are reported and then replaced by the error handler's fallback stream.
     */
    private void loadLatest() {
        // Step 1 calls zixunZuixin and shows its articles as TYPE_IMAGE_TEXT rows.
        disposables.add(articleApi.zixunZuixin(CommonUtils.buildSignature(), categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(ErrorHandler.doOnError())
        .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
        .subscribe(createObserver(HomeMsgAdapter.TYPE_IMAGE_TEXT), ErrorHandler.doOnError()));
    }

    private void loadRecommend() {
        // Step 2 calls zixunTuijian in the TYPE_THREE_IMAGES style, with the same pipeline as
        // loadLatest.
        disposables.add(articleApi.zixunTuijian(CommonUtils.buildSignature(), categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(ErrorHandler.doOnError())
        .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
        .subscribe(createObserver(HomeMsgAdapter.TYPE_THREE_IMAGES), ErrorHandler.doOnError()));
    }

    private void loadHot() {
        // Step 3 calls zixunRemen in the TYPE_IMAGE_TEXT style.
        disposables.add(articleApi.zixunRemen(CommonUtils.buildSignature(), categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(ErrorHandler.doOnError())
        .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
        .subscribe(createObserver(HomeMsgAdapter.TYPE_IMAGE_TEXT), ErrorHandler.doOnError()));
    }

    private void loadHeadlines() {
        // Step 4 calls zixunToutiao in the TYPE_THREE_IMAGES style.
        disposables.add(articleApi.zixunToutiao(CommonUtils.buildSignature(), categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(ErrorHandler.doOnError())
        .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
        .subscribe(createObserver(HomeMsgAdapter.TYPE_THREE_IMAGES), ErrorHandler.doOnError()));
    }

    private void loadPopular() {
        // Step 5 calls zixunReci in the TYPE_IMAGE_TEXT style.
        disposables.add(articleApi.zixunReci(CommonUtils.buildSignature(), categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(ErrorHandler.doOnError())
        .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
        .subscribe(createObserver(HomeMsgAdapter.TYPE_IMAGE_TEXT), ErrorHandler.doOnError()));
    }

    private void loadLatestBottom() {
        // Step 6, the last, calls zixunZuixinBottom in the TYPE_THREE_IMAGES style; the step after
        // it ends the chain.
        disposables.add(articleApi.zixunZuixinBottom(CommonUtils.buildSignature(), categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(ErrorHandler.doOnError())
        .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
        .subscribe(createObserver(HomeMsgAdapter.TYPE_THREE_IMAGES), ErrorHandler.doOnError()));
    }

    /**
     * Builds the success consumer through articlesErrorHandler.updateCheck around a CheckResult
     * whose getResult casts the value to Articles and appends it. styleType is captured, so each
     * section keeps the row style its loader passed in.
     */
    private Consumer<Articles> createObserver(final int styleType) {
        return ErrorHandler.articlesErrorHandler.updateCheck(new ErrorHandler.CheckResult() {
            @Override public void getResult(Object o) {
                loadArticles((Articles) o);
            }

            public void loadArticles(Articles articles) {
                // Each response becomes one block tagged with its style. For example, step 1's
                // articles become a TYPE_IMAGE_TEXT block, and step 2's become a TYPE_THREE_IMAGES
                // block after it.
                ArticleBlock articleBlock = new ArticleBlock<>();
                articleBlock.setList(articles.getArticles());
                articleBlock.setStyleType(styleType);
                adapter.addArticles(articleBlock);
                adapter.notifyDataSetChanged();
                recyclerView.setHasFixedSize(true);
                // Asking for the next step only here is what chains the sections: step N+1 starts
                // after step N's block is added, which keeps the blocks in step order. A section
                // whose result never reaches this method stops the chain there.
                loadNextStep();
            }
        });
    }

    /**
     * Drops the chain still in flight, clears the adapter and resets the step counter so the chain
     * starts again at step 1.
     */
    private void refresh() {
        // Clearing first keeps an in-flight load from appending its block to the emptied adapter
        // and from starting a second chain alongside the new one.
        disposables.clear();
        adapter.initItems();
        adapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        loadStep=0;
        loadNextStep();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The step in flight is dropped; a new view's setupList asks for it again.
        loadStep--;
        // Cancels pending requests, so no callback touches the old recyclerView after its view is
        // gone.
        disposables.clear();
    }

    // 依次加载各个栏目，每个栏目加载完成后再加载下一个
    private void loadNextStep() {
        // Because the counter is incremented first, it names the step just started. After step 6
        // the next call sets it to 7, hits the empty default, and the chain stays stopped until
        // refresh resets it to 0.
        loadStep++;
        switch (loadStep) {
            case 1:
                loadLatest();
                break;
            case 2:
                loadRecommend();
                break;
            case 3:
                loadHot();
                break;
            case 4:
                loadHeadlines();
                break;
            case 5:
                loadPopular();
                break;
            case 6:
                loadLatestBottom();
                break;
            default:

        }
    }
}
