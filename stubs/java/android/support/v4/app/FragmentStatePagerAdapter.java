// Stand-in for the Android support library's FragmentStatePagerAdapter (not served by any registry here): like
// FragmentPagerAdapter, but a page leaving the pager is removed (fragment destroyed).
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Keeps no saved state for the page, unlike the real one.
        mFragmentManager.detachFragment((Fragment) object, true);
    }
}
