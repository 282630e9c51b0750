/*
 * Relays CommonInfo lists from the CommonInfoCallback side to a CommonInfoView, passing each list
 * on unchanged, null included.
 */
package com.torvera.app.watchstore.presenter.forwarder;

import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.view.callback.CommonInfoCallback;
import com.torvera.app.watchstore.view.trace.CommonInfoView;

import java.util.List;

public class CommonInfoForwarder implements CommonInfoCallback {
    /**
     * View that receives every forwarded list; it is set only in the constructor.
     */
    private CommonInfoView callback;

    public CommonInfoForwarder(CommonInfoView view) {
        this.callback = view;
    }

    @Override
    public void onCommonInfoLoaded(List<CommonInfo> commonInfos) {
        callback.onCommonInfoLoaded(commonInfos);
    }
}
