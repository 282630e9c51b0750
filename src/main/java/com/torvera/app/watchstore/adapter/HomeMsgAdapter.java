/*
 * Feeds a RecyclerView with a mixed list of rows: a banner, a title row, then article rows
 * appended by addArticles. Each row is a MsgItem whose int type is also its view type, so
 * getItemViewType selects the layout in onCreateViewHolder, and onBindViewHolder dispatches on the
 * holder class to one bind method per row kind. initItems puts the two fixed rows first, so
 * article rows start at position 2. Article rows take the block's style type unchanged, so that
 * value has to equal one of the TYPE_ constants for the row to get an article layout and holder.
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
import com.torvera.app.watchstore.model.http.GlideImageLoader;
import com.torvera.app.watchstore.model.listeners.AppConstants;
import com.torvera.app.watchstore.model.listeners.ArticleClickListener;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯布局的适配器
 */

public class HomeMsgAdapter extends RecyclerView.Adapter
{
	/**
	 * Rows in display order, where list index equals adapter position; the constructor calls
	 * initItems, so this is set before the adapter is used.
	 */
	private List<MsgItem> items;
	private ArticleBlock articleBlock;

	// 注意BANNER的ID是1
	public static final int TYPE_BANNER = 1;
	/**
	 * View-type values; addArticles stores ArticleBlock.getStyleType() as given, so a block's
	 * style type picks among these.
	 */
	public static final int TYPE_TEXT = 2;
	public static final int TYPE_IMAGE_TEXT = 3;
	public static final int TYPE_THREE_IMAGES = 4;

	public HomeMsgAdapter ( )
	{
		// Fills the two fixed rows, so positions 0 and 1 are the banner and title before any
		// article is added.
		initItems ( );
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent , int viewType )
	{
		LayoutInflater inflater = LayoutInflater.from ( parent.getContext ( ) );

		// viewType comes from getItemViewType, which is the MsgItem type at that position.
		switch ( viewType )
		{
			case TYPE_BANNER:
				View bannerView = inflater.inflate ( R.layout.recycleview_msg_item1 , null );
				return new BannerHolder ( bannerView );

			case TYPE_TEXT:
				View titleView = inflater.inflate ( R.layout.recycleview_msg_item2 , null );
				return new TitleHolder ( titleView );

			case TYPE_IMAGE_TEXT:
				View imageTextView = inflater.inflate ( R.layout.recycleview_msg_item3 , null );
				return new ArticleImageHolder ( imageTextView );

			case TYPE_THREE_IMAGES:

				View threeImagesView = inflater.inflate ( R.layout.recycleview_msg_item4 , null );
				return new ArticleThreeImageHolder ( threeImagesView );
		}

		return null;
	}

	@Override
	public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder , int position )
	{
		// Dispatch goes by holder class; each holder class is created for exactly one TYPE_
		// constant in onCreateViewHolder, so this matches the view type.
		if ( holder instanceof BannerHolder )
		{
			bindBannerHolder ( (BannerHolder) holder , position );
		}
		else if ( holder instanceof TitleHolder )
		{
			bindTitleHolder ( (TitleHolder) holder , position );
		}
		else if ( holder instanceof ArticleImageHolder )
		{
			bindImageTextHolder ( (ArticleImageHolder) holder , position );
		}
		else if ( holder instanceof ArticleThreeImageHolder )
		{
			bindThreeImageHolder ( (ArticleThreeImageHolder) holder , position );
		}
	}

	private void bindBannerHolder ( BannerHolder holder , int position )
	{
		// The banner ignores position and shows the constant image list from AppConstants, loaded
		// through GlideImageLoader; start() runs on every bind of this row.
		holder.banner.setImages ( Arrays.asList ( AppConstants.BANNER_IMAGE_URLS ) )
			.setImageLoader ( new GlideImageLoader ( ) )
			.start ( );
	}

	private void bindTitleHolder ( TitleHolder holder , int position )
	{

	}

	/**
	 * 加载 一个标题+一个题图+简介+作者
	 */
	private void bindImageTextHolder ( ArticleImageHolder holder , int position )
	{
		// Article rows always carry an Article because addArticles uses the two-argument MsgItem;
		// the banner and title rows have none.
		Article article = items.get ( position )
			.getArticle ( );

		// The cover value is appended to the fixed site prefix by plain string concatenation to
		// form the image address.
		Glide.with ( holder.itemView.getContext ( ) )
			.asBitmap ( )
			.load ( "http://www.shop.example" + article.getCover ( ) )
			.into ( holder.image );

		holder.titleText.setText ( article.getTitle ( ) );
		holder.introText.setText ( article.getDesc ( ) );
		holder.authorText.setText ( article.getWriter ( ) );

		// One listener is shared by every clickable view of the row, so any of them opens the same
		// article; a new one is made per bind, so a recycled holder does not keep the previous
		// row's article.
		ArticleClickListener articleClickListener = new ArticleClickListener ( article );
		holder.image.setOnClickListener ( articleClickListener );
		holder.titleText.setOnClickListener ( articleClickListener );
		holder.introText.setOnClickListener ( articleClickListener );
		holder.authorText.setOnClickListener ( articleClickListener );
		holder.greatIcon.setOnClickListener ( articleClickListener );
	}

	/**
	 * 加载 一个标题+三个图+作者
	 */
	private void bindThreeImageHolder ( ArticleThreeImageHolder holder , int position )
	{
		Article article = items.get ( position )
			.getArticle ( );

		holder.titleText.setText ( article.getTitle ( ) );
		// Each image slot is loaded only if the parsed list has an entry for it; with fewer than
		// three pictures the remaining slots are cleared, not left as the recycled holder showed.
		List<String> pictures = CommonUtils.parseStringList ( article.getPicture ( ) );

		// Example: with two pictures, indices 0 and 1 load into image1 and image2, and image3
		// takes the clear branch below.
		if ( pictures.size ( ) > 0 )
		{
			Glide.with ( holder.itemView.getContext ( ) )
				.asBitmap ( )
				.load ( "http://www.shop.example" + pictures.get ( 0 ) )
				.into ( holder.image1 );
		}
		else
		{
			// Clearing cancels any pending Glide load into this recycled view and empties it.
			Glide.with ( holder.itemView.getContext ( ) ).clear ( holder.image1 );
		}

		if ( pictures.size ( ) > 1 )
		{
			Glide.with ( holder.itemView.getContext ( ) )
				.asBitmap ( )
				.load ( "http://www.shop.example" + pictures.get ( 1 ) )
				.into ( holder.image2 );
		}
		else
		{
			Glide.with ( holder.itemView.getContext ( ) ).clear ( holder.image2 );
		}

		if ( pictures.size ( ) > 2 )
		{
			Glide.with ( holder.itemView.getContext ( ) )
				.asBitmap ( )
				.load ( "http://www.shop.example" + pictures.get ( 2 ) )
				.into ( holder.image3 );
		}
		else
		{
			Glide.with ( holder.itemView.getContext ( ) ).clear ( holder.image3 );
		}

		holder.authorName.setText ( article.getWriter ( ) );

		// Same shared-listener approach as the image-text row, here covering all three images as
		// well.
		ArticleClickListener articleClickListener = new ArticleClickListener ( article );
		holder.titleText.setOnClickListener ( articleClickListener );
		holder.image1.setOnClickListener ( articleClickListener );
		holder.image2.setOnClickListener ( articleClickListener );
		holder.image3.setOnClickListener ( articleClickListener );
		holder.authorName.setOnClickListener ( articleClickListener );
		holder.greatIcon.setOnClickListener ( articleClickListener );
	}

	@Override
	public int getItemCount ( )
	{
		// Includes the two fixed rows, so the count is 2 before any articles are added.
		return items.size ( );
	}

	@Override
	public int getItemViewType ( int position )
	{
		// Returns the stored type unchanged; e.g. the first article of a block with style type 4
		// sits at position 2 and yields TYPE_THREE_IMAGES.
		return items.get ( position )
			.getType ( );
	}

	public void initItems ( )
	{
		// Replaces the whole list, dropping any added articles; neither this method nor
		// addArticles calls a notify method, so redrawing is left to the caller.
		items = new ArrayList<MsgItem> ( );
		items.add ( new MsgItem ( TYPE_BANNER ) );
		items.add ( new MsgItem ( TYPE_TEXT ) );
	}

	// 添加文章数据
	public void addArticles ( ArticleBlock articleBlock )
	{
		// Articles are appended after the existing rows in block order; repeated calls keep
		// accumulating, and duplicates are not filtered.
		List<Article> articles = articleBlock.getList ( );

		for ( int i = 0 ; i < articles.size ( ) ; i++ )
		{
			// Every article in one block gets the same row type, the block's style type.
			items.add ( new MsgItem ( articleBlock.getStyleType ( ) , articles.get ( i ) ) );
		}
	}

	// 这里的item不是layout
	class MsgItem
	{
		/**
		 * View type of this row, read back by getItemViewType.
		 */
		private int type;
		/**
		 * Null for the banner and title rows, set for article rows.
		 */
		private Article article;

		public MsgItem ( int type )
		{
			this.type = type;
		}

		public MsgItem ( int type , Article article )
		{
			this.type = type;
			this.article = article;
		}

		public int getType ( )
		{
			return type;
		}

		public void setType ( int type )
		{
			this.type = type;
		}

		public Article getArticle ( )
		{
			return article;
		}

		public void setArticle ( Article article )
		{
			this.article = article;
		}
	}

	/**
	 * Holder for the TYPE_TEXT row, created from recycleview_msg_item2.
	 */
	class TitleHolder extends RecyclerView.ViewHolder
	{
		public TextView titleText;

		public TitleHolder ( @NonNull View view )
		{
			super ( view );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
		}
	}

	/**
	 * Holder for the TYPE_BANNER row; the Banner view is found once here and reused on each bind.
	 */
	class BannerHolder extends RecyclerView.ViewHolder
	{
		public Banner banner;

		public BannerHolder ( @NonNull View view )
		{
			super ( view );
			banner = (Banner) view.findViewById ( R.id.banner );
		}
	}

	/**
	 * Holder for the TYPE_IMAGE_TEXT row: cover, title, intro, author and the icon that also opens
	 * the article.
	 */
	class ArticleImageHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView titleText;
		public TextView introText;
		public TextView authorText;
		public ImageView greatIcon;


		public ArticleImageHolder ( @NonNull View view )
		{
			super ( view );
			image = (ImageView) view.findViewById ( R.id.iv_img );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
			introText = (TextView) view.findViewById ( R.id.tv_intro );
			authorText = (TextView) view.findViewById ( R.id.tv_articalAuthor );
			greatIcon = (ImageView) view.findViewById ( R.id.iv_great );
		}
	}

	/**
	 * Holder for the TYPE_THREE_IMAGES row; looks up every child view once so binding avoids
	 * repeated findViewById calls.
	 */
	class ArticleThreeImageHolder extends RecyclerView.ViewHolder
	{
		/**
		 * Same object as itemView, kept under a separate name for the lookups below.
		 */
		public View rootView;
		public TextView titleText;
		public ImageView image1, image2, image3;
		public LinearLayout imageLayout;
		public CircleImageView avatar;
		public TextView authorName;
		public ImageView greatIcon;
		public PercentRelativeLayout authorInfoLayout;

		public ArticleThreeImageHolder ( @NonNull View view )
		{
			super ( view );
			rootView = view;
			titleText = (TextView) rootView.findViewById ( R.id.tv_title );
			image1 = (ImageView) rootView.findViewById ( R.id.iv_img1 );
			image2 = (ImageView) rootView.findViewById ( R.id.iv_img2 );
			image3 = (ImageView) rootView.findViewById ( R.id.iv_img3 );
			imageLayout = (LinearLayout) rootView.findViewById ( R.id.ll_img );
			avatar = (CircleImageView) rootView.findViewById ( R.id.iv_avatar );
			authorName = (TextView) rootView.findViewById ( R.id.tv_authorName );
			greatIcon = (ImageView) rootView.findViewById ( R.id.iv_great );
			authorInfoLayout = (PercentRelativeLayout) rootView.findViewById ( R.id.rl_msgAuthorInfo );
		}
	}
}
