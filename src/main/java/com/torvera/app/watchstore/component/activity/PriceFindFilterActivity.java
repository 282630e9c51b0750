package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.e;

import com.torvera.app.watchstore.R;

public class PriceFindFilterActivity extends e {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l().n();
        setContentView(R.layout.activity_price_find_filter);
    }
}
