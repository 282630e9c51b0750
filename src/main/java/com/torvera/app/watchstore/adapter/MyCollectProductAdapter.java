/*
 * Shows the user's collected watch products from a list passed in by the caller, with image,
 * title, intro and three price fields that fall back to a placeholder when empty. A tap fetches
 * the full product by id through the ProductInfo Retrofit service and, on the main thread, opens
 * WatchDetailsInfoActivity with the first product returned. A long press toggles the row's delete
 * button, which removes the entry from ProductCache and from the list, then rebinds every row. The
 * Context used to launch the activity is taken from the first parent passed to createHolder and
 * kept in a field.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.WatchDetailsInfoActivity;
import com.torvera.app.watchstore.model.http.CollectProduct;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyCollectProductAdapter extends RecyclerView.Adapter
{
	/**
	 * Kept by reference, so deletions here also change the caller's list.
	 */
	private List<CollectProduct> products;
	/**
	 * Set by the first createHolder call and used by the details handler to start the activity; a
	 * row has to be created before it can be tapped, so it is set by then.
	 */
	private Context context;

	/**
	 * Built once in the constructor and reused for every product request.
	 */
	private final ProductInfo productApi;

	public MyCollectProductAdapter ( List<CollectProduct> products )
	{
		this.products = products;

		productApi = ApiClient.getInstance ( ).buildGsonRetrofit ( ).create ( ProductInfo.class );
	}

	@Override
	public void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder , int position )
	{
		// createHolder is the only holder factory, so the cast holds for every holder.
		bindHolder ( (CollectProductHolder) holder , position );
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup parent , int viewType )
	{
		return createHolder ( parent , viewType );
	}

	@NonNull
	public CollectProductHolder createHolder ( @NonNull ViewGroup parent , int viewType )
	{
		// Only the first call stores a context; parents passed in later are not stored.
		if ( context == null )
		{
			context = parent.getContext ( );
		}

		View inflate = LayoutInflater.from ( context )
			.inflate ( R.layout.recylerview_my_collect_product_item , null );

		return new CollectProductHolder ( inflate );
	}

	public void bindHolder ( @NonNull final CollectProductHolder holder , final int position )
	{
		final CollectProduct product = products.get ( position );

		// The image address is the fixed site prefix concatenated with the product's image path.
		Glide.with ( holder.itemView.getContext ( ) )
			.asBitmap ( )
			.load ( "http://www.shop.example" + product.getImgUri ( ) )
			.into ( holder.image );

		holder.titleText.setText ( product.getTitle ( ) );
		holder.introText.setText ( product.getIntro ( ) );

		String priceText;
		String price = product.getMarPrice ( );

		// TextUtils.isEmpty treats null and "" alike, so both show the placeholder 暂无; e.g. a
		// market price of "" displays 暂无, while "1200" is shown as is.
		priceText = TextUtils.isEmpty ( price ) ? "暂无" : price;

		holder.marketPriceText.setText ( priceText );

		// The same two locals are reused for each price, so every field goes through the same
		// empty check.
		price = product.getRecyclePrice ( );
		priceText = TextUtils.isEmpty ( price ) ? "暂无" : price;
		holder.recyclePriceText.setText ( priceText );

		price = product.getReferencePrice ( );
		priceText = TextUtils.isEmpty ( price ) ? "暂无" : price;
		holder.referencePriceText.setText ( priceText );
		// Hidden on each bind so a recycled row does not keep a delete button shown by an earlier
		// long press.
		holder.deleteLayout.setVisibility ( View.GONE );

		// 删除按钮点击事件
		holder.deleteLayout.setOnClickListener ( new View.OnClickListener ( )
		{
			@Override
			public void onClick ( View v )
			{
				// Uses the position captured when this row was last bound.
				deleteProduct ( v , position );
			}
		} );

		// 整个item的点击事件
		// 打开点击项对应的手表商品
		holder.itemView.setOnClickListener ( new View.OnClickListener ( )
		{
			@Override
			public void onClick ( View v )
			{
				openProduct ( v , position );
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

				// Returning true consumes the long press, so the row's click listener does not
				// also fire.
				return true;
			}
		} );
	}

	private void openProduct ( View view , int position )
	{
		CollectProduct product = products.get ( position );

		// Sends a new signature and the collected item's id; the request runs on the IO scheduler
		// and delivers on the main thread. Errors go to doOnError, then productsErrorHandler
		// supplies a fallback stream, and the subscribe error consumer takes whatever remains.
		productApi.getProductById ( CommonUtils.buildSignature ( ) , product.getId ( ) )
			.subscribeOn ( Schedulers.io ( ) )
			.observeOn ( AndroidSchedulers.mainThread ( ) )
			.doOnError ( ErrorHandler.doOnError ( ) )
			.onErrorResumeNext ( ErrorHandler.productsErrorHandler.onErrorResumeNext ( ) )
			.subscribe ( productDetailsHandler ( ) , ErrorHandler.doOnError ( ) );
	}

	private Consumer<? super Products> productDetailsHandler ( )
	{
		// updateCheck wraps the CheckResult into the Consumer that subscribe needs; getResult gets
		// the response as Object and casts it to Products.
		return ErrorHandler.productsErrorHandler.updateCheck (
			new ErrorHandler.CheckResult ( )
			{
				@Override
				public void getResult ( Object result )
				{
					openFirstProduct ( (Products) result );
				}

				public void openFirstProduct ( Products products )
				{
					List<Product> productList = products.getProducts ( );

					// A null or empty product list leaves nothing to open, so the tap does
					// nothing.
					if ( productList == null )
					{
						return;
					}

					if ( productList.isEmpty ( ) )
					{
						return;
					}

					// Only the first product in the response is shown.
					Product product = productList.get ( 0 );

					Intent intent = new Intent ( );
					// Uses the stored adapter context rather than the tapped view's context.
					intent.setClass ( context , WatchDetailsInfoActivity.class );
					intent.putExtra ( "product" , product );
					context.startActivity ( intent );
				}
			} );
	}

	// 删除收藏夹中的 手表商品
	private void deleteProduct ( View view , int position )
	{
		// The cache is updated first because products.get(position) must still return the item
		// being removed.
		ProductCache.removeCollectProduct ( view.getContext ( ) , products.get ( position ) );
		products.remove ( position );

		// Rebinding all rows also refreshes the positions that each row's listeners captured.
		notifyDataSetChanged ( );
	}

	@Override
	public int getItemCount ( )
	{
		// Tracks the shared list, so it drops by one after each delete.
		return products.size ( );
	}

	/**
	 * Holds the row's image, texts, three price fields and the delete button layout toggled by a
	 * long press.
	 */
	class CollectProductHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView titleText;
		public TextView introText;
		public TextView marketPriceText;
		public TextView referencePriceText;
		public TextView recyclePriceText;
		public RelativeLayout deleteLayout;

		public CollectProductHolder ( @NonNull View view )
		{
			super ( view );

			image = (ImageView) view.findViewById ( R.id.iv_watchImg );
			titleText = (TextView) view.findViewById ( R.id.tv_title );
			introText = (TextView) view.findViewById ( R.id.tv_intro );
			marketPriceText = (TextView) view.findViewById ( R.id.tv_ganfanPrice );
			referencePriceText = (TextView) view.findViewById ( R.id.tv_referencePrice );
			recyclePriceText = (TextView) view.findViewById ( R.id.tv_recyclePrice );
			deleteLayout = (RelativeLayout) view.findViewById ( R.id.rl_delete );
		}
	}
}
