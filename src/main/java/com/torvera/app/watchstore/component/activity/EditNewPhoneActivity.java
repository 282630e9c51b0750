/*
 * Only inflates the new-phone layout and wires no views; the number change itself is submitted
 * from EditOldPhoneActivity.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvera.app.watchstore.R;

public class EditNewPhoneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_new_phone);
    }
}
