/*
 * Fetches recommended articles and builds a card for each one at runtime inside a LinearLayout.
 * onCreate binds the views, and initTitleBar then sets the title and starts the request. The
 * response is delivered on the main thread to showArticles, which adds a label and a card per
 * article. Each card carries an ArticleClickListener bound to its own article, and the back view
 * is the one view whose click the activity handles.
 */
package com.torvera.app.watchstore.component.activity;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.ArticleInfo;
import com.torvera.app.watchstore.model.listeners.ArticleClickListener;

public class RecommendMsgActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backView;
    private TextView titleView;
    private TextView rightButton;

    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_msg);
        getSupportActionBar().hide();
        bindViews();
        initTitleBar();
    }

    private void initTitleBar() {
        // The right-hand title button is hidden, and onClick has no branch for its id.
        rightButton.setVisibility(View.GONE);
        titleView.setText(getString(R.string.recommend_msg_title));
        // Loading starts from here, after bindViews has found contentLayout, which showArticles
        // needs.
        loadRecommendMsg();
    }

    private void bindViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        contentLayout = (LinearLayout) findViewById(R.id.linear_layout);
        backView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    private void loadRecommendMsg() {
        // The base URL is set on the shared ApiClient before each build, as the other screens here
        // do.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        ApiClient.getInstance().buildGsonRetrofit()
                .create(ArticleInfo.class)
                .recommentMsg(CommonUtils.buildSignature())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                .subscribe(
                        new Consumer<Articles>() {
                            @Override
                            public void accept(Articles articles) throws Exception {
                                showArticles(articles);
                            }
                        },
                        ErrorHandler.doOnError()
                );
    }

    /**
     * Views are only appended and never cleared, so each call adds to whatever contentLayout
     * already holds.
     */
    private void showArticles(Articles articles) {
        if (articles.getCode() != ApiClient.CODE_OK) {
            CommonUtils.showToast(this, "数据异常，请稍后再试！");
        }
        for (Article article: articles.getArticles()) {
            addArticleView(article);
        }
    }

    private void addArticleView(Article article) {
        // Each article adds two children, a label and then its card, so three articles give six
        // children.
        contentLayout.addView(createLabel("名表资讯:"));
        contentLayout.addView(buildArticleLayout(article));
    }

    private TextView createLabel(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        // setPadding takes raw pixels, so these values do not scale with screen density.
        textView.setPadding(12, 12, 8, 12);
        return textView;
    }

    private LinearLayout buildArticleLayout(Article article) {
        LinearLayout layoutOfBorder = new LinearLayout(this);
        layoutOfBorder.setBackgroundResource(R.drawable.shape_recommend_msg_bg);
        layoutOfBorder.setPadding(12, 12, 12, 12);
        layoutOfBorder.setOrientation(LinearLayout.VERTICAL);
        // The card fills the width and wraps its height. The margins are 12 on the left, right and
        // bottom and none on top, so the card sits directly under its label.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearParam.setMargins(12, 0, 12, 12);

        layoutOfBorder.setLayoutParams(linearParam);
        TextView tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        // Caps the title's width at 30 ems, and END ellipsizing marks any cut text with a trailing
        // ellipsis.
        tvTitle.setMaxEms(30);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setText(article.getTitle());
        layoutOfBorder.addView(tvTitle);

        TextView tvDesc = new TextView(this);
        tvDesc.setText(article.getDesc());
        // The description is limited to four lines, with an ellipsis where it is cut.
        tvDesc.setMaxLines(4);
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        layoutOfBorder.addView(tvDesc);

        TextView tvReci = new TextView(this);
        tvReci.setText(article.getReci_title());
        tvReci.setGravity(Gravity.END);
        layoutOfBorder.addView(tvReci);
        layoutOfBorder.setTag("recommendmsg");
        // The listener holds this card's article, so a tap acts on that article and not on the
        // last one built.
        ArticleClickListener listener = new ArticleClickListener(article);
        layoutOfBorder.setOnClickListener(listener);

        return layoutOfBorder;

    }

}
