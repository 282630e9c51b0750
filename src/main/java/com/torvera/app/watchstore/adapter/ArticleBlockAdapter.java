/*
 * Shows one ArticleBlock inside a nested RecyclerView, in one of five row styles chosen by the
 * block's style type. The constructor sets the row count: a single block gets one row per list
 * entry, and any other block is one row in all. getItemViewType gives that style to
 * onCreateViewHolder, which inflates the matching layout and holder. onBindViewHolder then picks a
 * bind method by holder class. Each bind method loads pictures with Glide from a fixed host prefix
 * plus a path taken from the entry, fills the texts, and attaches click listeners that open the
 * entry.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.ArticleBlock;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.listeners.ArticleClickListener;
import com.torvera.app.watchstore.model.listeners.ProductClickListener;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeAdapter gives every nested list that uses this adapter one shared recycled view pool, keyed
 * by view type. A holder made by one block's list may therefore be bound by another block's list,
 * so each style constant must keep mapping to the same holder class in every instance.
 */
public class ArticleBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //ViewType
    public static final int STYLE_TEXT_ARTICLE = 111;            //文本模式 item
    /**
     * The style constants also serve as the view types that getItemViewType reports, so the
     * block's style type must be one of these five values for onCreateViewHolder to build a
     * holder.
     */
    public static final int STYLE_SINGLE_IMAGE = 112;            //单个大图模式 item
    /**
     * One row of this style shows three products side by side, not one entry per row.
     */
    public static final int STYLE_PRODUCT_TRIPLE = 113;          //产品图编号模式 item
    public static final int STYLE_IMAGE_ROW = 114;               //一行图+标题 item
    public static final int STYLE_THREE_IMAGE = 115;             //三个大图 item

    //list 中所有的 viewType 的值存储在这里
    private List<Integer> viewTypes;

    /**
     * Set once in the constructor. It supplies both the style that every bind method checks and
     * the entry list that the rows index into.
     */
    private ArticleBlock articleBlock;

    /**
     * Records the block's style once per entry for a single block, or just once otherwise. For a
     * single block of five entries, getItemCount is 5 and row i binds entry i. For any other
     * block, the count is 1 and row 0 binds entry 0, or entries 0 to 2 for the product style. An
     * empty single block gives zero rows.
     */
    public ArticleBlockAdapter(ArticleBlock articleBlock) {
        this.articleBlock = articleBlock;
        viewTypes = new ArrayList<>();
        if (articleBlock.isSingleBlock()) {
            for (int i = 0; i < articleBlock.getList().size(); i++) {
                viewTypes.add(articleBlock.getStyleType());
            }
        } else {
            // For a block that is not single, the row count stays at one whatever the list size.
            viewTypes.add(articleBlock.getStyleType());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Each style constant pairs one layout with one holder class. onBindViewHolder depends on
        // this pairing because it dispatches by holder class rather than by view type.
        switch (viewType) {
            case STYLE_TEXT_ARTICLE: {
                View view = inflater.inflate(R.layout.recycleview_home_item4, null, false);
                holder = new ArticleTextViewHolder(view);
            }
            break;
            case STYLE_SINGLE_IMAGE: {
                View view = inflater.inflate(R.layout.recycleview_home_item5, null, false);
                holder = new ArticleSingleImageViewHolder(view);
            }
            break;
            case STYLE_PRODUCT_TRIPLE: {
                View view = inflater.inflate(R.layout.recycleview_home_item6, null, false);
                holder = new ProductTripleViewHolder(view);
            }
            break;
            case STYLE_IMAGE_ROW: {
                View view = inflater.inflate(R.layout.recycleview_home_item7, null, false);
                holder = new ArticleImageRowViewHolder(view);
            }
            break;
            case STYLE_THREE_IMAGE: {
                View view = inflater.inflate(R.layout.recycleview_home_item8, null, false);
                holder = new ArticleThreeImageViewHolder(view);
            }
            break;
        }
        return holder;
    }


    /**
     * Because every view type here is the block's own style, the chosen bind method's style check
     * passes, and the row is filled from this adapter's block at the given position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleTextViewHolder) {
            bindTextArticle((ArticleTextViewHolder) holder, position);
        } else if (holder instanceof ArticleSingleImageViewHolder) {
            bindSingleImage((ArticleSingleImageViewHolder) holder, position);
        } else if (holder instanceof ProductTripleViewHolder) {
            bindProductTriple((ProductTripleViewHolder) holder, position);
        } else if (holder instanceof ArticleImageRowViewHolder) {
            bindImageRow((ArticleImageRowViewHolder) holder, position);
        } else if (holder instanceof ArticleThreeImageViewHolder) {
            bindThreeImage((ArticleThreeImageViewHolder) holder, position);
        }
    }

    /**
     * Counts recorded view types rather than list entries; the two differ for a block that is not
     * single.
     */
    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    /**
     * Holder for the text style: a cover picture, title, intro, author, like icon and source. Its
     * itemView field refers to the same view that is passed to the base class.
     */
    public class ArticleTextViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image;
        public TextView title;
        public TextView intro;
        public TextView author;
        public ImageView greatIcon;
        public TextView source;

        public ArticleTextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            intro = (TextView) itemView.findViewById(R.id.tv_intro);
            author = (TextView) itemView.findViewById(R.id.tv_articalAuthor);
            greatIcon = (ImageView) itemView.findViewById(R.id.iv_great);
            source = (TextView) itemView.findViewById(R.id.tv_articalSource);
        }
    }

    /**
     * Holder for the single large picture style. Of the views looked up here, bindSingleImage sets
     * only the picture, title and intro.
     */
    public class ArticleSingleImageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image;
        public TextView title;
        public TextView intro;
        public PercentRelativeLayout infoLayout;
        public CircleImageView avatar;
        public TextView authorName;
        public TextView brand;
        public TextView comment;
        public PercentRelativeLayout authorInfoLayout;

        public ArticleSingleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            intro = (TextView) itemView.findViewById(R.id.tv_intro);
            infoLayout = (PercentRelativeLayout) itemView.findViewById(R.id.rl_msg);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            authorName = (TextView) itemView.findViewById(R.id.tv_authorName);
            brand = (TextView) itemView.findViewById(R.id.tv_brand);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
            authorInfoLayout = (PercentRelativeLayout) itemView.findViewById(R.id.rl_msgAuthorInfo);
        }
    }

    /**
     * Three columns for the product style. Column n has image n and the text views brandNamen1 and
     * brandNamen2, and is bound to product n-1 of the block.
     */
    public class ProductTripleViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image1;
        public TextView brandName11;
        public TextView brandName12;
        public ImageView image2;
        public TextView brandName21;
        public TextView brandName22;
        public ImageView image3;
        public TextView brandName31;
        public TextView brandName32;

        public ProductTripleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            image1 = (ImageView) itemView.findViewById(R.id.iv_watchImg1);
            brandName11 = (TextView) itemView.findViewById(R.id.tv_watchBrandName11);
            brandName12 = (TextView) itemView.findViewById(R.id.tv_watchBrandName12);
            image2 = (ImageView) itemView.findViewById(R.id.iv_watchImg2);
            brandName21 = (TextView) itemView.findViewById(R.id.tv_watchBrandName21);
            brandName22 = (TextView) itemView.findViewById(R.id.tv_watchBrandName22);
            image3 = (ImageView) itemView.findViewById(R.id.iv_watchImg3);
            brandName31 = (TextView) itemView.findViewById(R.id.tv_watchBrandName31);
            brandName32 = (TextView) itemView.findViewById(R.id.tv_watchBrandName32);
        }
    }

    /**
     * Holder for a title over a row of three pictures, with author, category, like and comment
     * icons below. imageRow is the container that holds the three pictures.
     */
    public class ArticleImageRowViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView title;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public LinearLayout imageRow;
        public CircleImageView avatar;
        public TextView authorName;
        public TextView category;
        public ImageView greatIcon;
        public ImageView commentIcon;
        public PercentRelativeLayout authorInfoLayout;

        public ArticleImageRowViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.tv_title);
            image1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            image2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            image3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            imageRow = (LinearLayout) itemView.findViewById(R.id.ll_img);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            authorName = (TextView) itemView.findViewById(R.id.tv_authorName);
            category = (TextView) itemView.findViewById(R.id.tv_msgSort);
            greatIcon = (ImageView) itemView.findViewById(R.id.iv_great);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
            authorInfoLayout = (PercentRelativeLayout) itemView.findViewById(R.id.rl_msgAuthorInfo);
        }
    }

    /**
     * Looks up the same view ids as the image row holder, apart from the row container, so
     * bindThreeImage can follow the same steps on a different layout.
     */
    public class ArticleThreeImageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView title;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public CircleImageView avatar;
        public TextView authorName;
        public TextView category;
        public ImageView greatIcon;
        public ImageView commentIcon;
        public PercentRelativeLayout authorInfoLayout;

        public ArticleThreeImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.tv_title);
            image1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            image2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            image3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            authorName = (TextView) itemView.findViewById(R.id.tv_authorName);
            category = (TextView) itemView.findViewById(R.id.tv_msgSort);
            greatIcon = (ImageView) itemView.findViewById(R.id.iv_great);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
            authorInfoLayout = (PercentRelativeLayout) itemView.findViewById(R.id.rl_msgAuthorInfo);
        }
    }

    /**
     * Fills a text-style row from entry position of the block. Title, intro, author, picture and
     * like icon share one ArticleClickListener, so a tap on any of them opens that same article;
     * the source view gets no listener.
     */
    private void bindTextArticle(ArticleTextViewHolder holder, int position) {
        // Holders from this adapter always pass this check, since every row's view type is the
        // block's style. It stops a holder from being filled from a block of another style.
        if (articleBlock.getStyleType() == STYLE_TEXT_ARTICLE) {
            List<Article> articleList = articleBlock.getList();
            // The picture address is the fixed host prefix followed by the entry's cover value.
            // asBitmap makes Glide decode it as a single still bitmap for the image view.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + articleList.get(position).getCover())
                    .into(holder.image);
            holder.title.setText(articleList.get(position).getTitle());
            holder.intro.setText(articleList.get(position).getDesc());
            holder.author.setText(articleList.get(position).getWriter());
            // The listener holds the entry object itself, not the position. A later rebind
            // replaces it with a new listener for the new entry.
            ArticleClickListener listener = new ArticleClickListener(articleList.get(position));
            holder.title.setOnClickListener(listener);
            holder.intro.setOnClickListener(listener);
            holder.author.setOnClickListener(listener);
            holder.image.setOnClickListener(listener);
            holder.greatIcon.setOnClickListener(listener);
        }
    }

    /**
     * Works like bindTextArticle for the large picture style: the picture, title and intro are
     * filled from entry position and share one listener.
     */
    private void bindSingleImage(ArticleSingleImageViewHolder holder, int position) {
        if (articleBlock.getStyleType() == STYLE_SINGLE_IMAGE) {
            List<Article> articleList = articleBlock.getList();
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + articleList.get(position).getCover())
                    .into(holder.image);
            holder.title.setText(articleList.get(position).getTitle());
            holder.intro.setText(articleList.get(position).getDesc());
            ArticleClickListener listener = new ArticleClickListener(articleList.get(position));
            holder.title.setOnClickListener(listener);
            holder.intro.setOnClickListener(listener);
            holder.image.setOnClickListener(listener);
        }
    }

    /**
     * Ignores position and always shows products 0, 1 and 2 of the block, so the list needs at
     * least three entries. With two products, productList.get(2) throws IndexOutOfBoundsException.
     */
    private void bindProductTriple(ProductTripleViewHolder holder, int position) {
        if (articleBlock.getStyleType() == STYLE_PRODUCT_TRIPLE) {
            List<Product> productList = articleBlock.getList();
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + productList.get(0).getCover())
                    .into(holder.image1);
            // In each column the title goes into the first text view and the getBianhao value into
            // the second.
            holder.brandName11.setText(productList.get(0).getTitle());
            holder.brandName12.setText(productList.get(0).getBianhao());
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + productList.get(1).getCover())
                    .into(holder.image2);
            holder.brandName21.setText(productList.get(1).getTitle());
            holder.brandName22.setText(productList.get(1).getBianhao());
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + productList.get(2).getCover())
                    .into(holder.image3);
            holder.brandName31.setText(productList.get(2).getTitle());
            holder.brandName32.setText(productList.get(2).getBianhao());
            // Each column gets its own listener, so a tap on a column's image or first text opens
            // that column's product. The second text views get no listener.
            ProductClickListener productListener1 = new ProductClickListener(productList.get(0));
            ProductClickListener productListener2 = new ProductClickListener(productList.get(1));
            ProductClickListener productListener3 = new ProductClickListener(productList.get(2));
            holder.brandName11.setOnClickListener(productListener1);
            holder.image1.setOnClickListener(productListener1);
            holder.brandName21.setOnClickListener(productListener2);
            holder.image2.setOnClickListener(productListener2);
            holder.brandName31.setOnClickListener(productListener3);
            holder.image3.setOnClickListener(productListener3);
        }
    }

    /**
     * Title, author, category and pictures come from the entry at the position, the one that the
     * click listener opens.
     */
    private void bindImageRow(ArticleImageRowViewHolder holder, int position) {
        if (articleBlock.getStyleType() == STYLE_IMAGE_ROW) {
            List<Article> articleList = articleBlock.getList();
            // Every value in this row comes from the one entry at position, including the string
            // the pictures are parsed from.
            holder.title.setText(articleList.get(position).getTitle());

            // Pictures are parsed from one string of the article. At least three must parse, or
            // picList.get throws.
            List<String> picList = CommonUtils.parseStringList(articleList.get(position).getPicture());
            // Picture i of the row is element i of the parsed list, each prefixed with the same
            // host prefix as the covers.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + picList.get(0))
                    .into(holder.image1);
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + picList.get(1))
                    .into(holder.image2);
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + picList.get(2))
                    .into(holder.image3);

            // The category text comes from the entry's getReci_title value.
            holder.authorName.setText(articleList.get(position).getWriter());
            holder.category.setText(articleList.get(position).getReci_title());
            // Seven views share this listener, including the like icon. The comment icon and
            // avatar get none.
            ArticleClickListener listener = new ArticleClickListener(articleList.get(position));
            holder.title.setOnClickListener(listener);
            holder.authorName.setOnClickListener(listener);
            holder.category.setOnClickListener(listener);
            holder.image1.setOnClickListener(listener);
            holder.image2.setOnClickListener(listener);
            holder.image3.setOnClickListener(listener);
            holder.greatIcon.setOnClickListener(listener);
        }
    }

    /**
     * Same data rules as bindImageRow: the entry at the position supplies the text and at least
     * three pictures. The like icon gets no listener here.
     */
    private void bindThreeImage(ArticleThreeImageViewHolder holder, int position) {
        if (articleBlock.getStyleType() == STYLE_THREE_IMAGE) {
            List<Article> articleList = articleBlock.getList();
            holder.title.setText(articleList.get(position).getTitle());

            // Parsed the same way as in bindImageRow: parsed elements 0 to 2 fill the three
            // pictures in order.
            List<String> picList = CommonUtils.parseStringList(articleList.get(position).getPicture());
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + picList.get(0))
                    .into(holder.image1);
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + picList.get(1))
                    .into(holder.image2);
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load("http://www.watch-images.example" + picList.get(2))
                    .into(holder.image3);

            // The author and category sit in the same ids as in the image row layout, so the same
            // getters fill them.
            holder.authorName.setText(articleList.get(position).getWriter());
            holder.category.setText(articleList.get(position).getReci_title());
            // Title, author, category and the three pictures share one listener for the entry.
            ArticleClickListener listener = new ArticleClickListener(articleList.get(position));
            holder.title.setOnClickListener(listener);
            holder.authorName.setOnClickListener(listener);
            holder.category.setOnClickListener(listener);
            holder.image1.setOnClickListener(listener);
            holder.image2.setOnClickListener(listener);
            holder.image3.setOnClickListener(listener);
        }
    }

    /**
     * Every stored value is the block's style, so a row's type never depends on the entry it
     * shows.
     */
    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Swaps in a new empty list, so getItemCount becomes 0 and there are no rows. The block
     * reference is kept, and only the constructor fills viewTypes.
     */
    public void clear() {
        viewTypes = new ArrayList<>();
    }
}
