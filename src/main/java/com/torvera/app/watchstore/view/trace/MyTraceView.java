/*
 * View-side receiver for MyTrace lists, which MyTracePresenter passes on.
 */
package com.torvera.app.watchstore.view.trace;

import com.torvera.app.watchstore.model.entity.MyTrace;

import java.util.List;

public interface MyTraceView {
    void onTracesLoaded(List<MyTrace> traces);
}
