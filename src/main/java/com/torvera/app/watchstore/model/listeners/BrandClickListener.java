/*
 * Posts a brand search event carrying the held brand id when the clicked view is tagged
 * "homebrand"; clicks on any other view, including untagged ones, do nothing.
 */
package com.torvera.app.watchstore.model.listeners;

import android.view.View;

import com.torvera.app.watchstore.model.events.FindByBrandEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Custom click listener for brand facet
 */
public class BrandClickListener implements View.OnClickListener {

    private long brandId;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public BrandClickListener(long brandId) {
        this.brandId = brandId;
    }

    @Override
    public void onClick(View v) {

        if (v.getTag() != null && v.getTag().equals("homebrand")) {
            postBrandEvent();
        }
    }

    /**
     * The id is read when the event is built, so a value set later with setBrandId is the one
     * sent.
     */
    private void postBrandEvent() {
        EventBus.getDefault().post(new FindByBrandEvent(getBrandId()));
    }
}
