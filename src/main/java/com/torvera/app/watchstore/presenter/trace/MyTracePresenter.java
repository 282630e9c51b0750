/*
 * Connects a MyTraceView to a TraceLoader. The constructor builds the loader with this presenter
 * as its callback, and start asks the loader to load traces. clearTraces passes a clear request
 * on, and onTracesLoaded hands whatever list arrives to the view.
 */
package com.torvera.app.watchstore.presenter.trace;

import android.content.Context;

import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.loader.TraceLoader;
import com.torvera.app.watchstore.view.callback.MyTraceCallback;
import com.torvera.app.watchstore.view.trace.MyTraceView;

import java.util.List;

public class MyTracePresenter implements MyTraceCallback {
    private Context context;
    private MyTraceView callback;
    private TraceLoader model;

    public MyTracePresenter(Context context, MyTraceView view) {
        this.context = context;
        this.callback = view;
        // The loader is given this presenter, which is why loaded traces come back through
        // onTracesLoaded.
        this.model = new TraceLoader(context, this);
    }

    public void start() {
        model.loadTraces();
    }

    public void clearTraces() {
        model.clearTraces();
    }

    @Override
    public void onTracesLoaded(List<MyTrace> traces) {
        callback.onTracesLoaded(traces);
    }
}
