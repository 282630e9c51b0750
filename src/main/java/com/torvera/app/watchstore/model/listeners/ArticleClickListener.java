/*
 * Opens the detail screen for one article when a recognised part of its list item is clicked, and
 * shows short notices for the like and author views. The listener holds the article. The click
 * handler decides by view id, then separately by view tag, whether to request the detail screen.
 * That request goes out as an event carrying an intent on the default EventBus, so whichever
 * component handles the event starts the screen.
 */
package com.torvera.app.watchstore.model.listeners;

import android.content.Intent;
import android.view.View;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MsgDetailsActivity;
import com.torvera.app.watchstore.component.application.WatchStoreApp;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.model.events.GotoActivityEvent;
import com.torvera.app.watchstore.model.http.Article;

import org.greenrobot.eventbus.EventBus;

/**
 * Custom click listener for Article instance
 */
public class ArticleClickListener implements View.OnClickListener {

    /**
     * Read at click time through getArticle, so calling setArticle on a reused listener changes
     * which article a later click opens.
     */
    private Article article;

    public ArticleClickListener(Article article){
        this.article = article;
    }


    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_img1:
            case R.id.iv_img2:
            case R.id.iv_img3:
                openArticleDetails();
                break;
            case R.id.tv_title:
                openArticleDetails();
                break;
            case R.id.tv_intro:
                openArticleDetails();
                break;
            case R.id.iv_great:
                CommonUtils.showToast(WatchStoreApp.instance.getApplicationContext(), "点赞！");
                break;
            case R.id.tv_articalAuthor:
            case R.id.tv_authorName:
                CommonUtils.showToast(WatchStoreApp.instance.getApplicationContext(), "点击了作者");
                break;
            case R.id.iv_img:
                openArticleDetails();
                break;
            case R.id.iv_watchImg:
                openArticleDetails();
                break;
            default:
                break;
        }
        // Checked after the switch and whatever the view id was, so any view tagged this way opens
        // the article. The null test is needed because equals is called on the tag itself.
        if (v.getTag() != null && v.getTag().equals("recommendmsg"))
            openArticleDetails();

    }

    /**
     * Launch the details activity
     */
    private void openArticleDetails() {
        // The intent names the activity class through the application context, because this
        // listener has no activity of its own. putExtra accepts the article only because Article
        // is Serializable or Parcelable.
        Intent intent = new Intent();
        intent.setClass(WatchStoreApp.instance.getApplicationContext(), MsgDetailsActivity.class);
        intent.putExtra("article", getArticle());
        EventBus.getDefault().post(new GotoActivityEvent(intent));
    }
}
