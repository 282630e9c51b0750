/*
 * Builds the Me screen's menu from two parallel constant arrays and hands it to the callback.
 * Separately, it fills the district cache from the common-info API when that cache is empty. The
 * two calls are independent: only the menu reaches the callback, and the districts are stored for
 * other code to read.
 */
package com.torvera.app.watchstore.model.loader;

import android.content.Context;

import com.torvera.app.watchstore.model.entity.District;
import com.torvera.app.watchstore.model.entity.UserCentreItem;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.CommonInfoIntf;
import com.torvera.app.watchstore.model.listeners.AppConstants;
import com.torvera.app.watchstore.model.user.DistrictCache;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.view.callback.UserCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Model of the Me screen: its menu items, and the districts it needs cached.
 */
public class UserCentreModel {

    private final UserCallback callback;

    public UserCentreModel(UserCallback callback) {
        this.callback = callback;
    }

    /**
     * Pairs icons and titles by index while walking the titles, so the icon array must be at least
     * as long; the list is delivered synchronously on the caller's thread.
     */
    public void loadUserCentreItems() {
        List<UserCentreItem> items = new ArrayList<>();
        for (int i = 0; i < AppConstants.USER_CENTRE_TITLES.length; i++) {
            UserCentreItem item = new UserCentreItem();
            item.setItemImgRes(AppConstants.USER_CENTRE_ICONS[i]);
            item.setItemName(AppConstants.USER_CENTRE_TITLES[i]);
            items.add(item);
        }
        callback.onUserCentreItemsLoaded(items);
    }

    /**
     * Fetches the districts into their cache, only when it is empty.
     */
    public void loadDistricts(final Context context) {
        if (!DistrictCache.isEmpty(context)) {
            return;
        }
        // The shared client gets its base URL set just before building, so the Retrofit instance
        // points at the common-info host whatever was set before.
        ApiClient.getInstance().setBaseUrl(CommonInfoIntf.URL);
        ApiClient.getInstance().buildGsonRetrofit()
                .create(CommonInfoIntf.class)
                .getDistrict(CommonUtils.buildSignature())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<District>>() {
                    @Override
                    public void accept(List<District> districts) throws Exception {
                        DistrictCache.saveAllDistricts(context, districts);
                    }
                }, ErrorHandler.doOnError());
    }
}
