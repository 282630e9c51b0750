/*
 * Checks that a first launch, marked by an empty first_in_app preference, sends the main screen to
 * a three-page guide. Only the guide's last page shows the enter button, and entering returns to
 * the main screen without a second redirect. Every permission the main screen asks for is granted
 * up front, so the only activity it starts is the guide.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.prefs.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GuideActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideOnceUntilMain() throws Exception {
        PrefUtil.save("first_in_app", "");
        // Without these grants the main screen's permission request would also be started, and
        // follow could pick it up instead of the guide.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        Activity guide = follow(main);
        assertTrue(guide instanceof GuideActivity);

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        View first = pages.getItem(0).getView();
        assertNotNull(((ImageView) first.findViewById(R.id.iv_guide)).getDrawable());
        assertEquals(View.GONE, first.findViewById(R.id.tv_into).getVisibility());

        pager.setCurrentItem(2);
        // settle lets the pager finish moving to the last page before that page's views are
        // checked.
        settle();
        View last = pages.getItem(2).getView();
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_into).getVisibility());
        click(last.findViewById(R.id.tv_into));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Launching with the intent the guide sent must start nothing further, so the guide is
        // shown once only.
        MainActivity again = launch(MainActivity.class, next);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
