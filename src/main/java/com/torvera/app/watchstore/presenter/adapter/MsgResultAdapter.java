/*
 * Renders Article entries from an Articles container in a RecyclerView, one row per article with
 * cover image, description and title. getItemCount reads the container's list size, or 0 when that
 * list is null, and bindHolder reads the article at the same position. Covers load through Glide
 * from a URL built by CommonUtils.buildFullUrl, and one ArticleClickListener per row is shared by
 * image, title and description.
 */
package com.torvera.app.watchstore.presenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.listeners.ArticleClickListener;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MsgResultAdapter extends RecyclerView.Adapter {
    /**
     * Starts as a fresh container so getItemCount can be asked before setArticles is called.
     */
    private Articles articles = new Articles();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder makes every holder of this adapter.
        bindHolder((MsgResultHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MsgResultHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recyclerview_search_msg_result_list_item, null);
        MsgResultHolder holder = new MsgResultHolder(view);
        return holder;
    }

    public void bindHolder(@NonNull MsgResultHolder holder, int position) {
        List<Article> lists = articles.getArticles();
        // position lies below the size getItemCount reported, so it indexes the list directly.
        Article article = lists.get(position);

        // 加载图片
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(CommonUtils.buildFullUrl(article.getCover()))
                .into(holder.image);
        // 资讯描述
        holder.desc.setText(article.getDesc());
        // 资讯标题
        holder.title.setText(article.getTitle());
        // 注册点击事件
        ArticleClickListener clickListener = new ArticleClickListener(article);
        // setOnClickListener replaces the listener a recycled row still carries, so a click always
        // opens the article bound last.
        holder.image.setOnClickListener(clickListener);
        holder.title.setOnClickListener(clickListener);
        holder.desc.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing on size().
        if (articles.getArticles() == null)
            return 0;

        return articles.getArticles().size();
    }

    public void setArticles(Articles articles) {
        // Only the reference changes and no change notification is sent, so the caller has to
        // refresh the RecyclerView; a null container makes the next getItemCount throw.
        this.articles = articles;
    }

    public class MsgResultHolder extends RecyclerView.ViewHolder {
        public TextView desc;
        public ImageView image;
        public TextView title;


        public MsgResultHolder(@NonNull View view) {
            super(view);

            desc = (TextView) view.findViewById(R.id.tv_intro);
            image = (ImageView) view.findViewById(R.id.iv_watchImg);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
