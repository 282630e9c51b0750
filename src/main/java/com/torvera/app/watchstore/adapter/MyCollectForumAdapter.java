/*
 * Adapter for a collected-forum list that inflates one row layout per item and prepares its image
 * and two text views in ForumItemHolder. The overridden onCreateViewHolder and onBindViewHolder
 * forward to the public createHolder and bindHolder, and the row count is a constant.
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

public class MyCollectForumAdapter extends RecyclerView.Adapter
{
	@Override
	public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder , int position )
	{
		// The cast holds because createHolder is this adapter's only holder factory and ignores
		// viewType.
		bindHolder ( (ForumItemHolder) holder , position );
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent , int viewType )
	{
		return createHolder ( parent , viewType );
	}

	@NonNull
	public ForumItemHolder createHolder ( @NonNull ViewGroup parent , int viewType )
	{
		View inflate = LayoutInflater.from ( parent.getContext ( ) )
			.inflate ( R.layout.recylerview_my_collect_forum_item , null );

		return new ForumItemHolder ( inflate );
	}

	public void bindHolder ( @NonNull ForumItemHolder holder , int position )
	{
		// TODO: 完成该功能
	}

	@Override
	public int getItemCount ( )
	{
		// Constant count that does not depend on any data, so the list shows five rows.
		return 5;
	}

	/**
	 * Looks up the row's image and text views once so later binds reuse them.
	 */
	class ForumItemHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView titleText;
		public TextView introText;

		public ForumItemHolder ( @NonNull View view )
		{
			super ( view );
			image = (ImageView) view.findViewById ( R.id.iv_watchImg );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
			introText = (TextView) view.findViewById ( R.id.tv_intro );
		}
	}
}
