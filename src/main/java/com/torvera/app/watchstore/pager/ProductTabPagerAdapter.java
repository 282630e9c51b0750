package com.torvera.app.watchstore.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvera.app.watchstore.component.fragment.CollectMessageFragment;
import com.torvera.app.watchstore.component.fragment.CollectProductFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a two-tab pager of saved items: a CollectProductFragment at 0 and a
 * CollectMessageFragment at 1. Both are created once and returned as the same instances every
 * time.
 */
public class ProductTabPagerAdapter extends FragmentPagerAdapter {

    private static final String[] titles = {"产品", "资讯"};

    private List<Fragment> fragments = new ArrayList<>();

    public ProductTabPagerAdapter(FragmentManager fm) {
        super(fm);
        // The insertion order must match titles, because getItem and getPageTitle share the same
        // index.
        fragments.add(new CollectProductFragment());
        fragments.add(new CollectMessageFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so titles and the fragment list must stay the same length.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
