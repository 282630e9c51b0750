package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvera.app.watchstore.R;

/**
 * Screen that only shows the write-code layout and sets no listeners.
 */
public class WriteCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_code);
    }
}
