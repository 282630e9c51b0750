// Stand-in for the Android support library's FragmentPagerAdapter (not served by any registry here): each page is
// a fragment added to the pager through the FragmentManager; a page leaving the pager is detached (view destroyed).
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Calls getItem every time; the real adapter first reuses the fragment it finds by tag.
        Fragment fragment = getItem(position);
        mFragmentManager.addFragment(fragment, container);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragmentManager.detachFragment((Fragment) object, false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
