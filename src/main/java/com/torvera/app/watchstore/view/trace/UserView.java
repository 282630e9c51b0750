/*
 * View-side receiver for user info and user centre item lists; UserForwarder calls it only with
 * non-null lists.
 */
package com.torvera.app.watchstore.view.trace;

import com.torvera.app.watchstore.model.entity.UserCentreItem;
import com.torvera.app.watchstore.model.entity.UserInfo;

import java.util.List;

public interface UserView {
    void onUserInfoLoaded(List<UserInfo> userInfos);
    void onUserCentreItemsLoaded(List<UserCentreItem> items);
}
