/*
 * Lays out a combined search result as one flat RecyclerView list: a products header, the
 * products, an articles header, then the articles. With P products and A articles, position 0 is
 * the header titled 产品, positions 1 to P are products, P+1 is the header titled 资讯, and P+2 to
 * P+A+1 are articles, which is P+A+2 rows. getItemViewType and onBindViewHolder split positions at
 * the same boundaries, and the holder casts in onBindViewHolder depend on that match.
 * setSearchResult replaces the data and recomputes the row count.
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
import com.torvera.app.watchstore.model.listeners.ArticleClickListener;
import com.torvera.app.watchstore.model.listeners.ProductClickListener;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.SearchResult;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * Distinct view-type ids; onCreateViewHolder matches on them to choose one of four layouts and
     * holder classes.
     */
    private static final int TYPE_SECTION = 21;
    private static final int TYPE_PRODUCT = 22;
    private static final int TYPE_ARTICLE = 23;
    private static final int TYPE_TITLE = 24;
    /**
     * A fresh result, so the position checks have sizes to read before setSearchResult is called.
     */
    private SearchResult searchResult = new SearchResult();
    /**
     * Row count stored by setSearchResult; it stays 0 until then, so a new adapter shows no rows.
     */
    private int itemCount = 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Each view type has its own layout and holder class, and onBindViewHolder casts to the
        // class that matches the position.
        if (viewType == TYPE_SECTION) {
            view = layoutInflater.inflate(R.layout.recyclerview_search_all_result_list_item1, null);
            SearchSectionHolder holder = new SearchSectionHolder(view);
            return holder;
        } else if (viewType == TYPE_PRODUCT) {
            view = layoutInflater.inflate(R.layout.recyclerview_search_all_result_list_item2, null);
            SearchProductHolder holder = new SearchProductHolder(view);
            return holder;
        } else if (viewType == TYPE_ARTICLE) {
            view = layoutInflater.inflate(R.layout.recyclerview_search_all_result_list_item3, null);
            SearchArticleHolder holder = new SearchArticleHolder(view);
            return holder;
        } else if (viewType == TYPE_TITLE) {
            view = layoutInflater.inflate(R.layout.recyclerview_search_all_result_list_item4, null);
            SearchTitleHolder holder = new SearchTitleHolder(view);
            return holder;
        }

        // Any other view type yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first header is titled for the products block.
        if (position == 0) {
            ((SearchSectionHolder) holder).typeName.setText("产品");
            return;
        }

        // Products fill positions 1 to P; with P = 3, positions 1, 2 and 3 read list indices 0, 1
        // and 2 through position - 1.
        if (position < searchResult.getProductsize() + 1) {
            Product product = searchResult.getProducts().get(position - 1);
            // getItemViewType returns TYPE_PRODUCT for this same range, so the holder here is a
            // SearchProductHolder.
            SearchProductHolder productHolder = (SearchProductHolder) holder;

            // 加载图片
            Glide.with(productHolder.itemView.getContext())
                    .asBitmap()
                    .load(CommonUtils.buildFullUrl(product.getCover()))
                    .into(productHolder.image);
            // 品牌名称
            productHolder.brandName.setText(product.getTitle());
            // 型号
            productHolder.typeNum.setText(
                    CommonInfoCache.getTitleById(productHolder.itemView.getContext(), product.getXilie()));
            // 权威报价
            productHolder.authorityPrice.setText(CommonUtils.valueOrDefault(product.getMar_price()));
            // 二手价格
            productHolder.sellPrice.setText(
                    UserInfoCache.isLoggedIn(productHolder.itemView.getContext())
                            ? CommonUtils.valueOrDefault(product.getErshou_price())
                            : "登录后显示");
            // 目前回收价
            productHolder.recyclePrice.setText(
                    UserInfoCache.isLoggedIn(productHolder.itemView.getContext())
                            ? CommonUtils.valueOrDefault(product.getOuyuan())
                            : "登录后显示");
            // 注册点击事件
            ProductClickListener clickListener = new ProductClickListener(product);
            // setOnClickListener replaces any listener a recycled row kept, so clicks reach the
            // product bound last; login state is read at bind time, so a login does not change
            // rows until they are rebound.
            productHolder.image.setOnClickListener(clickListener);
            productHolder.brandName.setOnClickListener(clickListener);
            productHolder.authorityPrice.setOnClickListener(clickListener);
            productHolder.sellPrice.setOnClickListener(clickListener);
            productHolder.recyclePrice.setOnClickListener(clickListener);
        } else if (position == searchResult.getProductsize() + 1) {
            // 渲染板块
            SearchSectionHolder sectionHolder = (SearchSectionHolder) holder;
            // Position P+1 is the second header; with P = 3 that is position 4.
            sectionHolder.typeName.setText("资讯");
        } else if (position < searchResult.getProductsize() + searchResult.getArticlesize() + 2) {
            List<Article> articles = searchResult.getArticles();
            SearchArticleHolder articleHolder = (SearchArticleHolder) holder;
            // Two header rows come before the articles, so 2 is subtracted along with P; with P =
            // 3, position 5 gives index 5 - 3 - 2 = 0.
            Article article = articles.get(position - searchResult.getProductsize() - 2);

            // 加载图片
            Glide.with(articleHolder.itemView.getContext())
                    .asBitmap()
                    .load(CommonUtils.buildFullUrl(article.getCover()))
                    .into(articleHolder.image);
            // 资讯描述
            articleHolder.desc.setText(article.getDesc());
            // 资讯标题
            articleHolder.title.setText(article.getTitle());
            // 注册点击事件
            ArticleClickListener clickListener = new ArticleClickListener(article);
            // As with products, the new listener replaces the one a recycled row carried.
            articleHolder.image.setOnClickListener(clickListener);
            articleHolder.title.setOnClickListener(clickListener);
            articleHolder.desc.setOnClickListener(clickListener);
        }
    }

    /**
     * 返回子项的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // These boundaries must match onBindViewHolder exactly, since a mismatch hands it a holder
        // of another class and its cast throws ClassCastException.
        if (position == 0) {
            return TYPE_SECTION;
        } else if (position < searchResult.getProductsize() + 1) {
            return TYPE_PRODUCT;
        } else if (position == searchResult.getProductsize() + 1) {
            return TYPE_SECTION;
        } else if (position < searchResult.getProductsize() + searchResult.getArticlesize() + 2) {
            return TYPE_ARTICLE;
        } else if (position == searchResult.getProductsize() + searchResult.getArticlesize() + 2) {
            // Position P+A+2 maps to a section header, and every later position to the title
            // layout.
            return TYPE_SECTION;
        } else {
            return TYPE_TITLE;
        }
    }


    @Override
    public int getItemCount() {
        // The stored value changes only in setSearchResult, so the count matches the last result
        // passed there.
        return itemCount;
    }

    /**
     * Replaces the data without notifying RecyclerView, so the caller has to refresh; a null
     * searchResult throws as soon as its sizes are read.
     */
    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
        // The 2 covers the two header rows; with no products and no articles the list still shows
        // both headers, 产品 at position 0 and 资讯 at position 1.
        this.itemCount = searchResult.getProductsize() + searchResult.getArticlesize() + 2;
    }

    /**
     * Header row with one text view, set to 产品 or 资讯 by position.
     */
    class SearchSectionHolder extends RecyclerView.ViewHolder {
        public TextView typeName;

        public SearchSectionHolder(@NonNull View itemView) {
            super(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
        }
    }

    /**
     * Looks up the product row's views once, so binding a recycled row does no findViewById calls.
     */
    class SearchProductHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView brandName;
        public TextView typeNum;
        public TextView authorityPrice;
        public TextView sellPriceLabel;
        public TextView sellPrice;
        public TextView recyclePriceLabel;
        public TextView recyclePrice;
        public TextView collect;
        public TextView comment;
        public TextView notice;

        public SearchProductHolder(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.iv_watchImg);
            brandName = (TextView) itemView.findViewById(R.id.tv_brandName);
            typeNum = (TextView) itemView.findViewById(R.id.tv_typeNum);
            authorityPrice = (TextView) itemView.findViewById(R.id.tv_authorityPrice);
            sellPriceLabel = (TextView) itemView.findViewById(R.id.tv_sellPriceReferenceLab);
            sellPrice = (TextView) itemView.findViewById(R.id.tv_sellPriceReference);
            recyclePriceLabel = (TextView) itemView.findViewById(R.id.tv_recyclePriceReferenceLab);
            recyclePrice = (TextView) itemView.findViewById(R.id.tv_recyclePriceReference);
            collect = (TextView) itemView.findViewById(R.id.tv_collect);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
            notice = (TextView) itemView.findViewById(R.id.tv_notice);
        }
    }

    /**
     * Looks up the article row's description, image and title views once per inflated row.
     */
    class SearchArticleHolder extends RecyclerView.ViewHolder {
        public TextView desc;
        public ImageView image;
        public TextView title;

        public SearchArticleHolder(@NonNull View itemView) {
            super(itemView);

            desc = (TextView) itemView.findViewById(R.id.tv_intro);
            image = (ImageView) itemView.findViewById(R.id.iv_watchImg);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }

    /**
     * Holder for the TYPE_TITLE layout, exposing its tv_title view.
     */
    class SearchTitleHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SearchTitleHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
