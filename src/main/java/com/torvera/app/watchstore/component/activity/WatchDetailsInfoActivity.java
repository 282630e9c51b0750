/*
 * Shows one product's details screen for the Product passed in the "product" extra, loading its
 * data in a fixed chain of requests. loadStep drives the chain: each finished step calls
 * loadNextStep, which first fetches the product images, then builds the sectioned list, then
 * fetches recommendations by price rank, then fetches comments. The list is one RecyclerView with
 * a vlayout DelegateAdapter holding one sub-adapter per section, two of which are filled after
 * their requests return. Buttons close the screen, show a share toast, or add the product to
 * ProductCache's compare entries with a short animation.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.CommentAdapter2;
import com.torvera.app.watchstore.adapter.HeaderAdapter;
import com.torvera.app.watchstore.adapter.ProductListAdapter;
import com.torvera.app.watchstore.adapter.WatchDetailsAdapter;
import com.torvera.app.watchstore.adapter.WatchImageAdapter;
import com.torvera.app.watchstore.adapter.WatchParamsAdapter;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.http.Comments;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.ProductImages;
import com.torvera.app.watchstore.model.http.ProductImagesData;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.model.user.MyTraceCache;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WatchDetailsInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backButton;
    private ImageView shareButton;
    private ImageView logoView;
    private RecyclerView priceDetailsList;
    private SmartRefreshLayout refreshLayout;

    private ImageView compareAddButton;
    private ImageView compareAddAnimView;

    private EditText commentInput;
    private TextView commentButton;

    private Product product;
    private ProductImages productImages;
    private ProductInfo productInfoApi;
    /**
     * Stage of the load chain; loadNextStep increments it before switching, so the first call runs
     * stage 1, and values past 4 do nothing.
     */
    private int loadStep = 0;

    /**
     * Created with the activity so they can be added to the list in stage 2 while still empty,
     * then filled when recommendations and comments arrive.
     */
    private ProductListAdapter recommendAdapter = new ProductListAdapter();
    private CommentAdapter2 commentAdapter = new CommentAdapter2();

    private Animation addAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_watch_details_info);

        bindViews();

        // Without the extra the screen stays bound but empty: no product, no API and no loading.
        if (!getIntent().hasExtra("product")) {
            return;
        }

        product = (Product) getIntent().getSerializableExtra("product");

        // The base URL is set before buildGsonRetrofit so the created ProductInfo uses it.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");

        productInfoApi = ApiClient.getInstance().buildGsonRetrofit()
                .create(ProductInfo.class);

        loadNextStep();
    }

    /**
     * Stage 2; it needs productImages from stage 1, since the details and image sections are built
     * from them.
     */
    private void setupAdapters() {
        // Records a trace entry with this product's id, title and description in MyTraceCache each
        // time stage 2 runs.
        this.traceProduct();

        // The animation is loaded here, so it exists only once stage 2 has run.
        addAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_add_compare_click);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        priceDetailsList.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        priceDetailsList.setRecycledViewPool(recycledViewPool);
        // Up to 20 recycled views of view type 0 are kept in this pool.
        recycledViewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        priceDetailsList.setAdapter(delegateAdapter);

        WatchDetailsAdapter watchDetailsAdapter = new WatchDetailsAdapter(product, productImages);
        WatchImageAdapter watchImageAdapter = new WatchImageAdapter(ProductImagesData.productImagesToData(product.getTitle(), productImages));
        WatchParamsAdapter watchParamsAdapter = new WatchParamsAdapter(product);
        HeaderAdapter headerAdapter = new HeaderAdapter();

        // Adding order sets the section order on screen: details, images, comments, parameters,
        // header, recommendations.
        delegateAdapter.addAdapter(watchDetailsAdapter);
        delegateAdapter.addAdapter(watchImageAdapter);
        delegateAdapter.addAdapter(commentAdapter);
        delegateAdapter.addAdapter(watchParamsAdapter);
        delegateAdapter.addAdapter(headerAdapter);
        delegateAdapter.addAdapter(recommendAdapter);
        delegateAdapter.notifyDataSetChanged();

        // Moves on to stage 3, recommendations.
        loadNextStep();
    }

    private void traceProduct() {
        MyTrace trace = new MyTrace();
        trace.setId(product.getId());
        trace.setTitle(product.getTitle());
        trace.setIntro(product.getDesc());
        trace.setType(2);
        MyTraceCache.addTrace(this, trace);
    }

    private void bindViews() {
        backButton = findViewById(R.id.tv_back);
        logoView = findViewById(R.id.iv_logo);
        shareButton = findViewById(R.id.iv_share);
        priceDetailsList = findViewById(R.id.rv_watchPriceDetails);
        refreshLayout = findViewById(R.id.refreshLayout);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        compareAddButton = findViewById(R.id.iv_compareAdd);
        compareAddButton.setOnClickListener(this);
        compareAddAnimView = findViewById(R.id.iv_compareAddAnim);

        commentInput = findViewById(R.id.et_comment);
        commentButton = findViewById(R.id.tv_commentBtn);
        commentButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.iv_share:
                Toast.makeText(this, "分享", Toast.LENGTH_LONG).show();
                break;

            case R.id.iv_compareAdd:
                // The animation plays on a separate overlay view while the product is added to the
                // compare cache.
                compareAddAnimView.startAnimation(addAnimation);
                ProductCache.addToCompare(this, product);
                break;

            default:
                break;
        }
    }

    /**
     * Stage 1: the request runs on IO and delivers on the main thread; failures go to doOnError
     * and are replaced by the image handler's fallback stream.
     */
    private void loadImages() {
        productInfoApi.getProductImagesById(CommonUtils.buildSignature(), product.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productImagesErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleImages((ProductImages) o);
                    }

                    private void handleImages(ProductImages productImages) throws Exception {
                        onImagesLoaded(productImages);
                    }
                }, ErrorHandler.doOnError());
    }

    private void onImagesLoaded(ProductImages images) {
        // A response code other than CODE_OK shows an error toast and closes the screen, so the
        // chain stops at stage 1.
        if (images.getCode() != ApiClient.CODE_OK) {
            CommonUtils.showToast(this, "系统错误，请稍后再试");
            finish();
        } else {
            productImages = images;
            // The images are stored before advancing, because stage 2 reads productImages.
            loadNextStep();
        }
    }

    /**
     * Stages run strictly one after another; stage 3 is advanced from setupAdapters and stage 4
     * from showRecommendations, so comments are requested only after recommendations have been
     * shown.
     */
    private void loadNextStep() {
        loadStep++;
        switch (loadStep) {
            case 1: // 加载产品图片
                loadImages();
                break;

            case 2: // 产品图片加载完毕，可以设置适配器中
                setupAdapters();
                break;

            case 3: // 设置完成后加载推荐产品
                loadRecommendations();
                break;

            case 4: // 设置评论
                loadComments();
                break;

            default:
                break;
        }
    }

    private void loadComments() {
        productInfoApi.getCommentByProductId(CommonUtils.buildSignature(), product.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.commentsErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleComments((Comments) o);
                    }

                    private void handleComments(Comments comments) throws Exception {
                        showComments(comments);
                    }
                }, ErrorHandler.doOnError());
    }

    /**
     * Last stage: it updates the comment section and does not advance loadStep.
     */
    private void showComments(Comments comments) {
        commentAdapter.setComments(comments);
        commentAdapter.notifyDataSetChanged();
    }

    private void loadRecommendations() {
        // Stage 3: recommendations are requested by the product's price rank.
        productInfoApi.getRecommendProductsByPriceRank(CommonUtils.buildSignature(), product.getPrice_rank())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleProducts((Products) o);
                    }

                    private void handleProducts(Products products) throws Exception {
                        showRecommendations(products);
                    }
                }, ErrorHandler.doOnError());

    }

    /**
     * Fills the recommendation section, then starts stage 4, comment loading.
     */
    private void showRecommendations(Products products) {
        recommendAdapter.setProducts(products);
        recommendAdapter.notifyDataSetChanged();

        loadNextStep();
    }
}
