/*
 * Inflates the fragment_home_head_item layout and adds no behaviour of its own.
 */
package com.torvera.app.watchstore.component.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvera.app.watchstore.R;

// 首页顶部条目fragment
public class HomeHeadItemFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null root means no parent supplies layout params for the inflated root view.
        return inflater.inflate(R.layout.fragment_home_head_item, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
