/*
 * Opens the product detail screen for one product when one of its views is clicked. The click
 * handler matches the view id against a fixed set of brand, price, comment, collect and image
 * views, and also accepts any view tagged "watchListItem". Every match calls the same method. It
 * packs the held product into an intent and posts it as a GotoActivityEvent on the default
 * EventBus, leaving the activity start to whatever handles that event.
 */
package com.torvera.app.watchstore.model.listeners;

import android.content.Intent;
import android.view.View;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.WatchDetailsInfoActivity;
import com.torvera.app.watchstore.component.application.WatchStoreApp;
import com.torvera.app.watchstore.model.events.GotoActivityEvent;
import com.torvera.app.watchstore.model.http.Product;

import org.greenrobot.eventbus.EventBus;

/**
 * Custom click listener for product instance
 */
public class ProductClickListener implements View.OnClickListener {

    private Product product;

    public ProductClickListener(Product product) {
        this.product = product;
    }


    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {

        // choose whether to launch the products details page
        // according to the clicked value
        switch (v.getId()) {
            // Every listed case leads to the same call. Ids not listed fall to default and do
            // nothing here, though the tag check below can still open the details.
            case R.id.tv_brandName:
                openProductDetails();
                break;
            case R.id.tv_typeNum:
                openProductDetails();
                break;
            case R.id.tv_comment:
                openProductDetails();
                break;
            case R.id.tv_collect:
                openProductDetails();
                break;
            case R.id.tv_sellPriceReference:
                openProductDetails();
                break;
            case R.id.tv_recyclePriceReference:
                openProductDetails();
                break;
            case R.id.tv_authorityPrice:
                openProductDetails();
                break;
            case R.id.iv_img:
                openProductDetails();
                break;
            case R.id.iv_watchImg:
                openProductDetails();
                break;

            case R.id.iv_watchImg1:
            case R.id.iv_watchImg2:
            case R.id.iv_watchImg3:
                openProductDetails();
                break;
            case R.id.tv_watchBrandName11:
            case R.id.tv_watchBrandName21:
            case R.id.tv_watchBrandName31:
                openProductDetails();
                break;
            default:
                break;
        }

        // Calling equals on the literal keeps a null tag from throwing. This check runs after the
        // switch, whatever the id was.
        if ("watchListItem".equals(v.getTag())) {
            openProductDetails();
        }
    }

    /**
     * Launch the details activity
     */
    private void openProductDetails() {
        // The product is read through getProduct at click time and stored under the key "product",
        // so the receiving activity must read it under that same key.
        Intent intent = new Intent();
        intent.setClass(WatchStoreApp.instance.getApplicationContext(), WatchDetailsInfoActivity.class);
        intent.putExtra("product", getProduct());
        EventBus.getDefault().post(new GotoActivityEvent(intent));
    }
}
