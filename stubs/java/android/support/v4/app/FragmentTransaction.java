// Stand-in for the Android support library's FragmentTransaction (not served by any registry here): commit runs
// the recorded add/hide/show operations at once.
package android.support.v4.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 1, HIDE = 2, SHOW = 3;

    private final FragmentManager mManager;
    private final List<Object[]> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        fragment.mContainerId = containerViewId;
        mOps.add(new Object[]{ADD, fragment});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.mTag = tag;
        return add(containerViewId, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Object[]{HIDE, fragment});
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Object[]{SHOW, fragment});
        return this;
    }

    /**
     * Operations run at once here, while the library's commit only schedules them on the main
     * thread, so views appear later unless pending transactions are executed.
     */
    public int commit() {
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            if ((Integer) op[0] == ADD) {
                mManager.addFragment(f, null);
            } else {
                f.mHidden = (Integer) op[0] == HIDE;
                if (f.mView != null) f.mView.setVisibility(f.mHidden ? View.GONE : View.VISIBLE);
            }
        }
        mOps.clear();
        return -1;
    }
}
