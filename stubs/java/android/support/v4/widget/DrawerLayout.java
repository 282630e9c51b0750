// Stand-in for the Android support library's DrawerLayout (not served by any registry here): a child with a
// start/end layout_gravity is a drawer, hidden until opened; the DrawerListeners hear it open and close.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;

    private final List<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    public void openDrawer(int gravity) {
        setOpen(gravity, true);
    }

    public void closeDrawer(int gravity) {
        setOpen(gravity, false);
    }

    private void setOpen(int gravity, boolean open) {
        View drawer = findDrawer(Gravity.getAbsoluteGravity(gravity, getLayoutDirection()));
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        if ((drawer.getVisibility() == VISIBLE) == open) return;
        // Opening or closing is instant, by visibility, with no slide, scrim or edge swipe.
        // Listeners get one slide at 0 or 1 and then idle, while the library animates and reports
        // dragging and settling between.
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (open) drawer.bringToFront();
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) l.onDrawerOpened(drawer);
            else l.onDrawerClosed(drawer);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private int drawerGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View findDrawer(int absGravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) == (absGravity & Gravity.HORIZONTAL_GRAVITY_MASK)) return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        int g = drawerGravity(child);
        if (g == Gravity.LEFT || g == Gravity.RIGHT) child.setVisibility(GONE);
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
