/*
 * Shows one news article passed in the "article" intent extra. Header fields are filled from it,
 * and the body is loaded into a WebView from the server's article page by id. On opening, the
 * article is recorded as a trace, and the collect icon shows whether it is in the
 * collected-message cache; tapping the icon toggles that state and redraws it. Without the extra,
 * an empty Article is used for the trace and collect state, and the header and WebView are left
 * unbound.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.CollectMessageCache;
import com.torvera.app.watchstore.model.user.MyTraceCache;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.http.Article;

public class MsgDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MsgDetailsActivity";
    private TextView backButton;
    private ImageView collectButton;
    private ImageView shareButton;

    private WebView webView;

    /**
     * Starts as an empty Article, so the trace and collect checks have an object even when no
     * extra is passed.
     */
    private Article article = new Article();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_msg_details);

        // initViews must run first: it replaces article from the intent and finds collectButton,
        // which updateCollectIcon needs.
        initViews();
        refreshArticle();
    }

    private void refreshArticle() {
        recordTrace();
        updateCollectIcon();
    }

    private void updateCollectIcon() {
        // The collect2 drawable marks a collected article and collect1 one that is not; onClick
        // calls this again after toggling to swap them.
        if (CollectMessageCache.isCollected(this, article.getId())) {
            collectButton.setImageResource(R.drawable.msg_details_collect2);
        } else {
            collectButton.setImageResource(R.drawable.msg_details_collect1);
        }
    }

    private void recordTrace() {
        MyTrace trace = new MyTrace();
        trace.setId(article.getId());
        trace.setTitle(article.getTitle());
        trace.setIntro(article.getDesc());
        // Traces recorded from this screen carry type 1.
        trace.setType(1);
        MyTraceCache.addTrace(this, trace);
    }

    private void initViews() {
        // webView is assigned only in bindArticle, so it stays null when the extra is missing.
        if (getIntent().hasExtra("article")) {
            article = (Article) getIntent().getSerializableExtra("article");

            bindArticle();
        }

        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);

        collectButton = (ImageView) findViewById(R.id.iv_collect);
        collectButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
    }

    private void bindArticle() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        TextView art_title = (TextView) findViewById(R.id.msg_details_title);
        TextView art_time = (TextView) findViewById(R.id.msg_details_time);
        TextView art_source = (TextView) findViewById(R.id.msg_details_source);
        TextView art_writer = (TextView) findViewById(R.id.msg_details_write);
        mTitle.setText("资讯");
        art_title.setText(article.getTitle());
        // Keeps the first ten characters of create_time; the string must be at least that long or
        // substring throws.
        art_time.setText(article.getCreate_time().substring(0, 10));
        art_source.setText("来源：" + article.getSource());
        art_writer.setText("编辑：" + article.getWriter());

        //显示文章
        webView = (WebView) findViewById(R.id.webView);
        // The body is fetched from the server by article id, not taken from the Article object
        // itself.
        String url = "https://api.shop.example/html/article?id=" + article.getId();
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Overview mode together with the wide viewport set below zooms the page out to fit the
        // screen width; of the two setLayoutAlgorithm calls, the later SINGLE_COLUMN one is the
        // one left in effect.
        webSettings.setLoadWithOverviewMode(true);
        // 页面自适应大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new MyWebviewClient());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.iv_collect:
                // The whole article goes to the cache; the icon is then read back from the cache
                // rather than flipped locally.
                CollectMessageCache.toggleCollect(this, article);

                updateCollectIcon();
                break;

            default:
                break;
        }
    }

    class MyWebviewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        /**
         * Returning true tells the WebView the app has handled the URL; since nothing is loaded
         * here, tapping a link inside the article keeps the current page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }
}
