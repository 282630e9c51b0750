/*
 * Shows a fixed "about us" page: the header's right button is hidden, the title is set, and a
 * WebView loads a page from the store's server, while the back text closes the screen.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;

public class AboutOursActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backView, rightButton, titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_about_ours);

        // Views must be looked up first, because initData uses rightButton, titleView and webView.
        initViews();
        initData();
    }

    private void initData() {
        rightButton.setVisibility(View.GONE);
        titleView.setText("关于我们");
        webView.loadUrl("https://api.store.example/html/aboutus");
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        webView = (WebView) findViewById(R.id.webView);

        backView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view reacts to clicks; rightButton is hidden in initData, so it never gets
        // one.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
