package com.torvera.app.watchstore.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.t;

/**
 * Always-empty fragment adapter: no page is ever requested, so null from a is never used.
 */
public class EmptyPagerAdapter extends t {

    public EmptyPagerAdapter(p fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
