/*
 * Callback that receives the list of MyTrace entries once traces load.
 */
package com.torvera.app.watchstore.view.callback;

import com.torvera.app.watchstore.model.entity.MyTrace;

import java.util.List;

public interface MyTraceCallback {
    void onTracesLoaded(List<MyTrace> traces);
}
