/*
 * View-side receiver for loaded CommonInfo lists, fed by CommonInfoForwarder.
 */
package com.torvera.app.watchstore.view.trace;

import com.torvera.app.watchstore.model.entity.CommonInfo;

import java.util.List;

public interface CommonInfoView {
    void onCommonInfoLoaded(List<CommonInfo> commonInfos);
}
