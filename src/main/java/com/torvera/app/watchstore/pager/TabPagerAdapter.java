/*
 * Builds one onboarding GuideFragment for each guide file that GuideAssets lists from the
 * application instance. All of them are created in the constructor. Only the last page is flagged
 * as the final one.
 */
package com.torvera.app.watchstore.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvera.app.watchstore.component.application.WatchStoreApp;
import com.torvera.app.watchstore.component.fragment.GuideFragment;
import com.torvera.app.watchstore.model.loader.GuideAssets;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        String[] guideList = new GuideAssets(WatchStoreApp.instance).listGuideFiles();
        for(int i=0; i<guideList.length; i++) {
            // The flag is true only for the last index. For example, three files give false,
            // false, true.
            fragments.add(GuideFragment.newInstance(guideList[i], i == guideList.length - 1));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the fragment list, so listing no guide files gives a pager with zero
        // pages.
        return fragments.size();
    }
}
