package com.torvera.app.watchstore.model.loader;

import android.content.Context;

import com.torvera.app.watchstore.model.user.MyTraceCache;
import com.torvera.app.watchstore.view.callback.MyTraceCallback;

/**
 * Loads the browsing history from its cache and hands it to the callback.
 */
public class TraceLoader {

    private final Context context;
    private final MyTraceCallback callback;

    public TraceLoader(Context context, MyTraceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Runs on the calling thread and hands the callback the cache's list as it comes back.
     */
    public void loadTraces() {
        callback.onTracesLoaded(MyTraceCache.getTraces(context));
    }

    /**
     * Clears the history, then delivers the emptied list.
     */
    public void clearTraces() {
        MyTraceCache.clearTraces(context);
        loadTraces();
    }
}
