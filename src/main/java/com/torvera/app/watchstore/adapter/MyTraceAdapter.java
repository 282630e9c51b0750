/*
 * Lists a user's trace entries, which mix products and articles, and opens the matching detail
 * screen when a row is tapped. The constructor builds two Retrofit services, and bindTrace fills
 * in the title, intro and a type label. The click handler picks a service by the entry's type,
 * fetches on the IO scheduler and delivers the result on the main thread. The consumers then start
 * WatchDetailsInfoActivity or MsgDetailsActivity with the first returned item, using the context
 * captured during the first inflate.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MsgDetailsActivity;
import com.torvera.app.watchstore.component.activity.WatchDetailsInfoActivity;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ArticleInfo;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.net.ApiClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyTraceAdapter extends RecyclerView.Adapter {
    /**
     * Created once in the constructor and shared by every row's click handler; type 2 entries
     * query this service and type 1 entries query articleInfo.
     */
    private final ProductInfo productInfo;
    private final ArticleInfo articleInfo;
    /**
     * Backing list indexed by adapter position; getItemCount and bindTrace both read it directly.
     */
    private List<MyTrace> traces;
    /**
     * Captured from the first parent seen in inflateViewHolder and reused by both detail consumers
     * to start activities; it stays null until a view holder has been created.
     */
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTrace((TraceViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyTraceAdapter(List<MyTrace> traces) {
        this.traces = traces;
        productInfo = ApiClient.getInstance().buildGsonRetrofit().create(ProductInfo.class);
        articleInfo = ApiClient.getInstance().buildGsonRetrofit().create(ArticleInfo.class);
    }

    @NonNull
    public TraceViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the first parent's context is kept, so later inflates reuse it even if a different
        // parent is passed.
        if (context == null)
            context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_mytrace_item, null);
        return new TraceViewHolder(v);
    }

    public void bindTrace(@NonNull TraceViewHolder holder, int position) {
        final MyTrace trace = traces.get(position);
        holder.title.setText(trace.getTitle());
        holder.intro.setText(trace.getIntro());
        // Declared final so the anonymous click listener can read it.
        final int type = trace.getType();
        // Any type other than 1 gets this first label, including types that have no click action
        // below; type 2 shows the first label and type 1 the second.
        String typeStr = "产品";
        if (type == 1) {
            typeStr = "资讯";
        }
        holder.mark.setText(typeStr);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request starts on each tap, and types other than 1 and 2 make the tap do
                // nothing. Errors go to ErrorHandler.doOnError and are then replaced by the
                // ErrorHandler fallback stream, so the consumer may receive that fallback instead
                // of a failure.
                if (type == 2) {
                    productInfo.getProductById(CommonUtils.buildSignature(), trace.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(ErrorHandler.doOnError())
                            .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                            .subscribe(productDetailConsumer(), ErrorHandler.doOnError());
                } else if (type == 1) {
                    articleInfo.zixunById(CommonUtils.buildSignature(), trace.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(ErrorHandler.doOnError())
                            .onErrorResumeNext(ErrorHandler.articlesErrorHandler.onErrorResumeNext())
                            .subscribe(articleDetailConsumer(), ErrorHandler.doOnError());
                }
            }
        });
    }

    private Consumer<? super Products> productDetailConsumer() {
        return new Consumer<Products>() {
            @Override
            public void accept(Products products) throws Exception {
                openProductDetail(products);
            }

            // Does nothing when the response holds a null or empty product list; otherwise only
            // the first product is sent, under the product key.
            public void openProductDetail(Products products) throws Exception {
                List<Product> list = products.getProducts();
                if (list == null) return;
                if (list.isEmpty()) return;
                Product product = list.get(0);
                Intent intent = new Intent();
                intent.setClass(context, WatchDetailsInfoActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
            }
        };
    }

    private Consumer<? super Articles> articleDetailConsumer() {
        return new Consumer<Articles>() {
            @Override
            public void accept(Articles articles) throws Exception {
                openArticleDetail(articles);
            }

            // Follows the product path: a null or empty article list is ignored, and only the
            // first article is sent to MsgDetailsActivity under the article key.
            public void openArticleDetail(Articles articles) throws Exception {
                List<Article> list = articles.getArticles();
                if (list == null) return;
                if (list.isEmpty()) return;
                Article article = list.get(0);
                Intent intent = new Intent();
                intent.setClass(context, MsgDetailsActivity.class);
                intent.putExtra("article", article);
                context.startActivity(intent);
            }
        };
    }

    @Override
    public int getItemCount() {
        return traces.size();
    }

    /**
     * Only swaps the reference; callers must notify the adapter themselves for the new list to
     * appear.
     */
    public void setTraces(List<MyTrace> traces) {
        this.traces = traces;
    }

    /**
     * The tap target is itemLayout, not the whole itemView.
     */
    class TraceViewHolder extends RecyclerView.ViewHolder {
        public TextView mark;
        public TextView title;
        public TextView intro;
        public RelativeLayout itemLayout;

        public TraceViewHolder(@NonNull View itemView) {
            super(itemView);
            mark = itemView.findViewById(R.id.tv_mark);
            title = itemView.findViewById(R.id.tv_title);
            intro = itemView.findViewById(R.id.tv_intro);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
