package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.pager.TabPagerAdapter;

/**
 * The first-launch guide: one page per guide picture; the last page's link opens the main screen.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden so the guide pages fill the whole screen. This needs an
        // activity theme that provides an action bar.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_guide);
        ViewPager guidePager = (ViewPager) findViewById(R.id.vp_guide);
        guidePager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
    }
}
