/*
 * Shows the activity_price_find_filter layout with the action bar hidden, adding no state,
 * listeners or logic of its own.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvera.app.watchstore.R;

public class PriceFindFilterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_price_find_filter);
    }
}
