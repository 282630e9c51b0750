/*
 * Pairs each given title with a new ThemePageFragment, all created up front, and serves them by
 * position.
 */
package com.torvera.app.watchstore.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvera.app.watchstore.component.fragment.ThemePageFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        // One fragment per title keeps getItem and getPageTitle in step. An empty array gives a
        // pager with no pages.
        for(int i=0; i<titles.length; i++) {
            fragments.add(new ThemePageFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, which is the same length as the fragment list built above.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
