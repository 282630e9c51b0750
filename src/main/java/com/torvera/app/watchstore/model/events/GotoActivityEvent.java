/*
 * Immutable event that carries one Intent, set in the constructor and handed back unchanged by
 * getIntent.
 */
package com.torvera.app.watchstore.model.events;

import android.content.Intent;

/**
 * 由 MainActivity 打开的页面
 */
public class GotoActivityEvent {
    private Intent intent;

    public GotoActivityEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
