/*
 * Shows the user's collected articles from a list passed in by the caller, one row each with
 * cover, title and intro. A tap fetches the full article by id through the ArticleInfo Retrofit
 * service on an IO thread and, on the main thread, opens MsgDetailsActivity with the first article
 * returned. A long press toggles the row's delete button; tapping that button removes the entry
 * from CollectMessageCache and from the list, then rebinds every row.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MsgDetailsActivity;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Articles;
import com.torvera.app.watchstore.model.http.CollectMessage;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.ArticleInfo;
import com.torvera.app.watchstore.model.user.CollectMessageCache;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyCollectMsgAdapter extends RecyclerView.Adapter
{
	/**
	 * Kept by reference, so removals made here also change the list the caller passed in.
	 */
	private List<CollectMessage> collects;
	private ArticleInfo articleApi;

	public MyCollectMsgAdapter ( List<CollectMessage> collects )
	{
		this.collects = collects;

		// The service proxy is built once per adapter and reused for every tap.
		articleApi = ApiClient.getInstance ( ).buildGsonRetrofit ( ).create ( ArticleInfo.class );
	}

	@Override
	public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder , int position )
	{
		// createHolder is the only holder factory here, so every holder is a CollectMsgHolder.
		bindHolder ( (CollectMsgHolder) holder , position );
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent , int viewType )
	{
		return createHolder ( parent , viewType );
	}

	@NonNull
	public CollectMsgHolder createHolder ( @NonNull ViewGroup parent , int viewType )
	{
		View inflate = LayoutInflater.from ( parent.getContext ( ) )
			.inflate ( R.layout.recylerview_my_collect_msg_item , null );

		return new CollectMsgHolder ( inflate );
	}

	public void bindHolder ( @NonNull final CollectMsgHolder holder , final int position )
	{
		CollectMessage message = collects.get ( position );

		// The image address is the fixed site prefix concatenated with the stored image path.
		Glide.with ( holder.itemView.getContext ( ) )
			.asBitmap ( )
			.load ( "http://www.shop.example" + message.getImgUri ( ) )
			.into ( holder.image );

		holder.titleText.setText ( message.getTitle ( ) );
		holder.introText.setText ( message.getIntro ( ) );
		// Reset to hidden on each bind, so a recycled holder whose button an earlier long press
		// showed starts hidden again.
		holder.deleteLayout.setVisibility ( View.GONE );

		// 删除按钮点击事件
		holder.deleteLayout.setOnClickListener ( new View.OnClickListener ( )
		{
			@Override
			public void onClick ( View v )
			{
				// Uses the position captured when this row was last bound.
				deleteCollect ( v , position );
			}
		} );

		// 整个item的点击事件
		// 打开点击项对应的文章内容
		holder.itemView.setOnClickListener ( new View.OnClickListener ( )
		{
			@Override
			public void onClick ( View v )
			{
				openArticle ( v , position );
			}
		} );

		// item的长按事件
		// 切换删除按钮的显示
		holder.itemView.setOnLongClickListener ( new View.OnLongClickListener ( )
		{
			@Override
			public boolean onLongClick ( View v )
			{
				// Each row toggles its own delete button.
				if ( holder.deleteLayout.getVisibility ( ) == View.VISIBLE )
				{
					holder.deleteLayout.setVisibility ( View.GONE );
				}
				else
				{
					holder.deleteLayout.setVisibility ( View.VISIBLE );
				}

				// Returning true consumes the long press, so the click listener does not also open
				// the article.
				return true;
			}
		} );
	}

	private void openArticle ( View view , final int position )
	{
		CollectMessage message = collects.get ( position );

		// Sends a freshly built signature plus the collected item's id; the call runs on the IO
		// scheduler and results arrive on the main thread. Errors are first passed to doOnError,
		// then replaced by the fallback stream from articlesErrorHandler, and the second consumer
		// in subscribe handles any error that still gets through.
		articleApi.zixunById ( CommonUtils.buildSignature ( ) , message.getId ( ) )
			.subscribeOn ( Schedulers.io ( ) )
			.observeOn ( AndroidSchedulers.mainThread ( ) )
			.doOnError ( ErrorHandler.doOnError ( ) )
			.onErrorResumeNext ( ErrorHandler.articlesErrorHandler.onErrorResumeNext ( ) )
			.subscribe ( 
				articleDetailsHandler ( view.getContext() ) , 
				ErrorHandler.doOnError ( ) );
	}

	private Consumer<? super Articles> articleDetailsHandler (final Context context)
	{
		// updateCheck turns the CheckResult into the Consumer that subscribe needs; getResult
		// receives the response as Object and casts it back to Articles.
		return ErrorHandler.articlesErrorHandler.updateCheck ( 
			new ErrorHandler.CheckResult ( )
			{
				@Override
				public void getResult ( Object result )
				{
					openFirstArticle ( (Articles) result );
				}

				public void openFirstArticle ( Articles articles )
				{
					List<Article> articleList = articles.getArticles ( );

					// A null or empty article list means there is nothing to open, so the tap has
					// no visible effect.
					if ( articleList == null )
					{
						return;
					}

					if ( articleList.isEmpty ( ) )
					{
						return;
					}

					// Only the first article is opened, even if the response holds more.
					Article article = articleList.get ( 0 );
					//点击打开文章
					Intent intent=new Intent ( );
					intent.setClass ( context , MsgDetailsActivity.class );
					// putExtra accepts the article only because Article is Serializable or
					// Parcelable; MsgDetailsActivity reads it under the key "article".
					intent.putExtra ( "article" , article );
					context.startActivity ( intent );
				}
			} );
	}

	// 删除收藏夹中的资讯
	private void deleteCollect ( View view , int position )
	{
		// The cache entry is removed before the list entry, because collects.get(position) must
		// still find the item.
		CollectMessageCache.removeCollect ( view.getContext ( ) , collects.get ( position ) );
		collects.remove ( position );

		// Rebinding every row also refreshes the positions captured by each row's listeners after
		// the removal shifted later items up.
		notifyDataSetChanged ( );
	}

	@Override
	public int getItemCount ( )
	{
		// Follows the shared list, so it shrinks by one after each delete.
		return collects.size ( );
	}

	/**
	 * Holds the row's views, including the delete button layout that the long press toggles.
	 */
	class CollectMsgHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView titleText;
		public TextView introText;
		public RelativeLayout deleteLayout;

		public CollectMsgHolder ( @NonNull View view )
		{
			super ( view );
			image = (ImageView) view.findViewById ( R.id.iv_watchImg );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
			introText = (TextView) view.findViewById ( R.id.tv_intro );
			deleteLayout = (RelativeLayout) view.findViewById ( R.id.rl_delete );
		}
	}
}
