/*
 * Adapter for a list of the user's forum comments that inflates one row layout per item and
 * prepares an image and two text views in CommentForumHolder. onCreateViewHolder and
 * onBindViewHolder forward to the public createHolder and bindHolder, and the row count is a
 * constant.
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

public class MyCommentForumAdapter extends RecyclerView.Adapter
{
	@Override
	public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder , int position )
	{
		// createHolder is the only holder factory and ignores viewType, so the cast always holds.
		bindHolder ( (CommentForumHolder) holder , position );
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent , int viewType )
	{
		return createHolder ( parent , viewType );
	}

	@NonNull
	public CommentForumHolder createHolder ( @NonNull ViewGroup parent , int viewType )
	{
		View view = LayoutInflater.from ( parent.getContext ( ) )
			.inflate ( R.layout.recylerview_my_comment_forum_item , null );

		return new CommentForumHolder ( view );
	}

	public void bindHolder ( @NonNull CommentForumHolder holder , int position )
	{
		// TODO: 完成该功能
	}

	@Override
	public int getItemCount ( )
	{
		// Constant count that does not depend on data, so the list shows five rows.
		return 5;
	}

	/**
	 * Finds the row's image and text views once so later binds can reuse them.
	 */
	class CommentForumHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView titleText;
		public TextView introText;

		public CommentForumHolder ( @NonNull View view )
		{
			super ( view );
			image = (ImageView) view.findViewById ( R.id.iv_watchImg );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
			introText = (TextView) view.findViewById ( R.id.tv_intro );
		}
	}
}
