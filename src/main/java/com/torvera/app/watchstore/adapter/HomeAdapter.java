/*
 * Builds the home screen as one vertical list: a banner at position 0, a brand tab pager at
 * position 1, and one titled nested list per ArticleBlock from position 2 on. getItemViewType
 * picks the type from the position alone, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches by holder class. Each block row gets a new ArticleBlockAdapter on
 * every bind, and all nested lists share one recycled view pool owned here. Blocks are appended
 * with addBlock and dropped with clear.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.pager.BrandPagerAdapter;
import com.torvera.app.watchstore.model.entity.ArticleBlock;
import com.torvera.app.watchstore.model.http.GlideImageLoader;
import com.torvera.app.watchstore.model.listeners.AppConstants;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页 RecyclerView 总 Adapter
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_BANNER = 111;     //显示 banner
    private static final int TYPE_TAB = 112;        //显示 tab
    private static final int TYPE_LIST = 113;       //显示 list 的 item 的 ViewType

    /**
     * Block i appears at position i + 2, because the two fixed rows always come first.
     */
    private List<ArticleBlock> articles = new ArrayList<>();


    /**
     * Created in the constructor before any holder exists, because each TitledListViewHolder gives
     * it to its nested list while being built. Sharing it lets a row view made for one block's
     * list be reused by another's, keyed by the ArticleBlockAdapter style constants.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;      //回收池，供各子列表复用 item

    public HomeAdapter() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BANNER: {
                View view = inflater.inflate(R.layout.recycleview_home_item1, null, false);
                holder = new BannerViewHolder(view);
            }
            break;
            case TYPE_TAB:{
                View view = inflater.inflate(R.layout.recycleview_home_item2, null, false);
                holder = new TabViewHolder(view);
            }
            break;
            case TYPE_LIST:{
                View view = inflater.inflate(R.layout.recycleview_home_item3, null, false);
                holder = new TitledListViewHolder(view);
            }
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BannerViewHolder){
            bindBannerViewHolder(holder, position);
        }
        else if(holder instanceof TabViewHolder){
            bindTabViewHolder(holder, position);
        }
        else if(holder instanceof TitledListViewHolder){
            bindListViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one row per block: with no blocks the banner and tabs still show,
        // and three blocks give five rows.
        return articles.size() + 2;
    }

    /**
     * Sets the images from the fixed AppConstants address array with a Glide-based loader, then
     * starts the banner. This runs again on every bind of row 0.
     */
    private void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        //设置 banner 图片
        bannerViewHolder.banner.setImages(Arrays.asList(AppConstants.BANNER_IMAGE_URLS)).setImageLoader(new GlideImageLoader()).start();
    }

    /**
     * Each bind attaches a new BrandPagerAdapter before calling setupWithViewPager, so the tabs
     * are rebuilt from the pages of the adapter just set.
     */
    private void bindTabViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder tabViewHolder = (TabViewHolder) holder;
        //绑定 ViewPager 与 Adapter
        tabViewHolder.pager.setAdapter(new BrandPagerAdapter());
        //把 TabLayout 与 ViewPager 联动
        tabViewHolder.tabs.setupWithViewPager(tabViewHolder.pager);
    }

    /**
     * Position p shows block p - 2; for example, position 3 shows the second block. An empty title
     * hides the header. Any other title is shown and made visible again, which matters when the
     * holder being reused had its header hidden.
     */
    private void bindListViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitledListViewHolder listViewHolder = (TitledListViewHolder) holder;
        if (articles.get(position - 2).getTitle().equals("")) {
            listViewHolder.title.setVisibility(View.GONE);
        } else {
            listViewHolder.title.setText(articles.get(position - 2).getTitle());
            listViewHolder.title.setVisibility(View.VISIBLE);
        }
        // A new layout manager and a new ArticleBlockAdapter are set on every bind, so the nested
        // list shows the block at this position and not one the holder showed before.
        listViewHolder.list.setLayoutManager(new LinearLayoutManager(listViewHolder.list.getContext()));
        // The divider is added once per nested list, not again when the holder is bound again.
        if (listViewHolder.list.getItemDecorationCount() == 0) {
            listViewHolder.list.addItemDecoration(new DividerItemDecoration
                    (listViewHolder.list.getContext(), DividerItemDecoration.VERTICAL));
        }
        ArticleBlockAdapter adapter = new ArticleBlockAdapter(articles.get(position - 2));
        listViewHolder.list.setAdapter(adapter);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        public TabLayout tabs;
        public ViewPager pager;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tabs = (TabLayout) itemView.findViewById(R.id.tab_watchSort);
            pager = (ViewPager) itemView.findViewById(R.id.vp_brandList);
        }
    }

    class TitledListViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView list;

        public TitledListViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
            list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            // TitledListViewHolder is an inner class, so it can reach the adapter's shared pool
            // here.
            list.setRecycledViewPool(recycledViewPool);
        }
    }


    /**
     * The new block becomes the last row; for example, a third block added lands at position 4.
     */
    public void addBlock(ArticleBlock block) {
        articles.add(block);
    }


    /**
     * 清空 HomeAdapter 的数据
     */
    public void clear() {
        // Swaps in an empty list, after which getItemCount is 2 and only the banner and tab rows
        // remain.
        articles = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type: 0 is the banner, 1 is the tabs, and anything else is a
        // block row.
        return (position == 0) ? TYPE_BANNER : (position == 1) ? TYPE_TAB : TYPE_LIST;
    }
}
