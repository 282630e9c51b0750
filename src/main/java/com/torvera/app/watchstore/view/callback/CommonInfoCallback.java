/*
 * Callback through which loaded CommonInfo lists are delivered.
 */
package com.torvera.app.watchstore.view.callback;

import com.torvera.app.watchstore.model.entity.CommonInfo;

import java.util.List;

public interface CommonInfoCallback {
    void onCommonInfoLoaded(List<CommonInfo> commonInfos);
}
