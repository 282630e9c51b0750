/*
 * Lists the articles the user has commented on, read from a UserComments object that the
 * constructor creates and setComments replaces. Each row shows the commented article's cover,
 * title and description, and tapping the image, title or intro opens that article through one
 * ArticleClickListener per row. The row count comes from the comment-size field of UserComments,
 * while rows are read from its article list.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.UserArticleComment;
import com.torvera.app.watchstore.model.http.UserComments;
import com.torvera.app.watchstore.model.listeners.ArticleClickListener;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

public class MyCommentMsgAdapter extends RecyclerView.Adapter
{
	/**
	 * Not null before setComments is called, because the constructor creates one.
	 */
	private UserComments comments;

	public MyCommentMsgAdapter ( )
	{
		comments = new UserComments ( );
	}

	@Override
	public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder , int position )
	{
		// createHolder is the only holder factory, so every holder is a CommentMsgHolder.
		bindHolder ( (CommentMsgHolder) holder , position );
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent , int viewType )
	{
		return createHolder ( parent , viewType );
	}

	@NonNull
	public CommentMsgHolder createHolder ( @NonNull ViewGroup parent , int viewType )
	{
		View view = LayoutInflater.from ( parent.getContext ( ) )
			.inflate ( R.layout.recylerview_my_comment_msg_item , null );

		return new CommentMsgHolder ( view );
	}

	public void bindHolder ( @NonNull CommentMsgHolder holder , int position )
	{
		// get(position) relies on getArticles() holding at least getArticlecommentsize() entries,
		// because getItemCount uses that size.
		UserArticleComment comment = comments.getArticles ( )
			.get ( position );

		Article article = comment.getArticle ( );

		Glide.with ( holder.itemView.getContext ( ) )
			.asBitmap ( )
			.load ( CommonUtils.buildFullUrl ( article.getCover ( ) ) )
			.into ( holder.image );

		holder.titleText.setText ( article.getTitle ( ) );
		holder.introText.setText ( article.getDesc ( ) );

		// One listener per bind, shared by the three views, so a recycled row opens its current
		// article.
		ArticleClickListener articleClickListener = new ArticleClickListener ( article );
		holder.image.setOnClickListener ( articleClickListener );
		holder.titleText.setOnClickListener ( articleClickListener );
		holder.introText.setOnClickListener ( articleClickListener );
	}

	@Override
	public int getItemCount ( )
	{
		// Row count comes from the size field, not from the length of the article list.
		return comments.getArticlecommentsize ( );
	}

	public void setComments ( UserComments comments )
	{
		// No notify call is made here, so the list redraws only when the caller triggers it.
		this.comments = comments;
	}

	class CommentMsgHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView titleText;
		public TextView introText;

		public CommentMsgHolder ( @NonNull View view )
		{
			super ( view );
			image = (ImageView) view.findViewById ( R.id.iv_watchImg );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
			introText = (TextView) view.findViewById ( R.id.tv_intro );
		}
	}
}
