/*
 * Callback with separate hooks for delivering user info lists and user centre item lists.
 */
package com.torvera.app.watchstore.view.callback;

import com.torvera.app.watchstore.model.entity.UserCentreItem;
import com.torvera.app.watchstore.model.entity.UserInfo;

import java.util.List;

public interface UserCallback {
    void onUserInfoLoaded(List<UserInfo> userInfos);
    void onUserCentreItemsLoaded(List<UserCentreItem> userCentreItems);
}
