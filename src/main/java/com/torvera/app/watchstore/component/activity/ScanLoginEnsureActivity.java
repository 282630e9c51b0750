/*
 * Shows a login-confirmation screen with a fixed title and the action bar hidden. Back and cancel
 * both close it, and the confirm view calls initData.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.R;

public class ScanLoginEnsureActivity extends AppCompatActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_ensure);
        // The action bar is hidden after setContentView; getSupportActionBar() is not
        // null-checked, so the theme must provide one.
        getSupportActionBar().hide();

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.cancel_login).setOnClickListener(this);
        findViewById(R.id.to_login).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("登录确认");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.cancel_login:
                finish();
                break;
            case R.id.to_login:
                initData();
                break;
            default:
                break;
        }
    }

    private void initData(){

    }
}
