// Stand-in for the Android support library's FragmentManager (not served by any registry here): it moves its
// fragments through their lifecycle to the state of its host (activity or parent fragment).
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    final Fragment mParent;
    final List<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity activity() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    /** The fragments added to a container by id (a pager's pages come back through its adapter), as saved state. */
    Bundle saveAllState() {
        ArrayList<Bundle> added = new ArrayList<>();
        for (Fragment f : mAdded) {
            // Pager pages and fragments added without a container id are skipped, and arguments
            // and each fragment's own state are not saved, so a restored fragment gets null
            // arguments; the library saves every active fragment with its arguments and state.
            if (f.mContainerId == 0) continue;
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putInt("container", f.mContainerId);
            b.putString("tag", f.mTag);
            b.putBoolean("hidden", f.mHidden);
            added.add(b);
        }
        Bundle state = new Bundle();
        state.putParcelableArrayList("added", added);
        return state;
    }

    /** Adds new instances of the saved fragments, as the support library does for a recreated activity. */
    void restoreAllState(Bundle state) {
        for (Bundle b : state.<Bundle>getParcelableArrayList("added")) {
            try {
                Fragment f = (Fragment) Class.forName(b.getString("class")).getConstructor().newInstance();
                f.mContainerId = b.getInt("container");
                f.mTag = b.getString("tag");
                f.mHidden = b.getBoolean("hidden");
                mAdded.add(f);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to instantiate fragment " + b.getString("class"), e);
            }
        }
    }

    void addFragment(Fragment f, ViewGroup container) {
        if (container != null) f.mContainer = container;
        f.mDetached = false;
        if (!mAdded.contains(f)) mAdded.add(f);
        moveToState(f, mState);
    }

    /** Detach keeps the fragment created without its view; remove destroys it. */
    void detachFragment(Fragment f, boolean remove) {
        f.mDetached = !remove;
        moveToState(f, remove ? Fragment.INITIALIZING : Fragment.CREATED);
        if (remove) mAdded.remove(f);
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, f.mDetached ? Fragment.CREATED : state);
    }

    private void moveToState(Fragment f, int target) {
        target = Math.min(target, mState);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = activity();
                    // savedInstanceState is always null in this stub, also for onCreateView and
                    // onViewCreated, unlike the library, which passes the fragment's saved state.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    break;
                // No onActivityCreated call comes between view creation and onStart here, as it
                // does in the library.
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
            }
            f.mState++;
            if (f.mChild != null) f.mChild.dispatch(f.mState);
        }
        while (f.mState > target) {
            if (f.mChild != null) f.mChild.dispatch(f.mState - 1);
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                default:
                    f.onDestroy();
                    f.mHost = null;
            }
            f.mState--;
        }
    }

    private void createView(Fragment f) {
        if (f.mContainer == null && f.mContainerId != 0) {
            View root = mParent != null ? mParent.mView : activity().getWindow().getDecorView();
            f.mContainer = root == null ? null : (ViewGroup) root.findViewById(f.mContainerId);
        }
        View view = f.onCreateView(LayoutInflater.from(activity()), f.mContainer, null);
        f.mView = view;
        if (view == null) return;
        if (f.mHidden) view.setVisibility(View.GONE);
        if (f.mContainer != null && view.getParent() == null) f.mContainer.addView(view);
        f.onViewCreated(view, null);
    }
}
