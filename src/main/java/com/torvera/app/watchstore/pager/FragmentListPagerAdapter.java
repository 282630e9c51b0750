package com.torvera.app.watchstore.pager;

import android.support.annotation.ag;
import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.t;

import com.torvera.app.watchstore.component.fragment.ThemePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One blank ThemePageFragment per title. The fragments take no arguments from the title.
 */
public class FragmentListPagerAdapter extends t {

    private String[] titles;

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(p fm, String[] titles) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        for(int i=0; i<titles.length; i++) {
            fragments.add(new ThemePageFragment());
        }
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @ag
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
