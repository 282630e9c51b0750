/*
 * Passes user info lists and user centre item lists from UserCallback to a UserView. It drops any
 * null list, so the view only receives non-null ones.
 */
package com.torvera.app.watchstore.presenter.forwarder;

import com.torvera.app.watchstore.model.entity.UserCentreItem;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.view.callback.UserCallback;
import com.torvera.app.watchstore.view.trace.UserView;

import java.util.List;

public class UserForwarder implements UserCallback {
    private UserView callback;

    public UserForwarder(UserView callback) {
        this.callback = callback;
    }

    @Override
    public void onUserInfoLoaded(List<UserInfo> userInfos) {
        // A null list ends the call, so the view is never handed null.
        if (userInfos == null)
            return;

        callback.onUserInfoLoaded(userInfos);
    }

    @Override
    public void onUserCentreItemsLoaded(List<UserCentreItem> userCentreItems) {
        // Same null filter as onUserInfoLoaded, written as a guarded call.
        if (userCentreItems != null)
            callback.onUserCentreItemsLoaded(userCentreItems);
    }
}
