/*
 * Hides the action bar and shows the activity_watch_forum_details layout; no views are bound and
 * no data is loaded.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvera.app.watchstore.R;

public class WatchForumDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_watch_forum_details);


    }
}
