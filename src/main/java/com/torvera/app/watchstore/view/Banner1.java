/*
 * Subclasses the library Banner without new behaviour, only forwarding the context and layout
 * attributes to it.
 */
package com.torvera.app.watchstore.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The product details' picture banner.
 */
public class Banner1 extends Banner {

    public Banner1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
