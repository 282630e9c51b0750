// Stand-in for Glide 4's RequestBuilder (Glide needs support-library internals nothing serves here).
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class RequestBuilder<TranscodeType> {
    private final Context context;
    private Object model;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        model = string;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Returns void here, while Glide's into returns the view's target.
     */
    public void into(ImageView view) {
        Glide.load(context, model, view);
    }
}
