/*
 * Builds every ArticleListFragment up front, passing each one its title and category id. A
 * FragmentStatePagerAdapter then serves these instances by position. The pager can save and drop
 * fragment state, but this list keeps every instance for the adapter's lifetime.
 */
package com.torvera.app.watchstore.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvera.app.watchstore.component.fragment.ArticleListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One ArticleListFragment per title, paired by index with categoryIds.
 */
public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    private List<ArticleListFragment> fragments;

    /**
     * categoryIds must be at least as long as titles, or the loop throws.
     */
    public FragmentTitlePagerAdapter(FragmentManager fm, String[] titles, int[] categoryIds) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        for(int i=0; i<titles.length; i++) {
            // For example, titles of length 3 with category ids {5, 7, 9} give fragments
            // (titles[0], 5), (titles[1], 7) and (titles[2], 9).
            fragments.add(ArticleListFragment.newInstance(titles[i], categoryIds[i]));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
