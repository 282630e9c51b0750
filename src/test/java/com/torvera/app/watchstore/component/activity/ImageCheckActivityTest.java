/*
 * Checks that tapping a watch image, or the check-all text, on the details screen for product 106
 * opens the full-screen image viewer. The viewer lists the image groups with their counts and
 * pages through the group that is selected.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;

import org.junit.Test;

public class ImageCheckActivityTest extends AppTestBase {

    @Test
    public void imageTapOpensTheGroupsFullScreen() throws Exception {
        WatchDetailsInfoActivity details = watchDetails(106);
        click(details.findViewById(R.id.iv1));
        Activity images = follow(details);

        String s = screen(images);
        // The list starts with 全部, whose count of 13 is the sum of the nine group counts
        // (3+2+2+1+1+1+1+1+1).
        assertTrue(s, s.startsWith("全部(13)\n商品轮播图(3)\n整体外观图(2)\n局部细节图(2)\n实拍图(1)\n官方图(1)\n"
                + "表带细节(1)\n背面图(1)\n开箱图(1)\n夜光效果(1)\n"));
        assertTrue(s, s.contains("劳力士 潜航者 126610LN"));
        ViewPager pager = images.findViewById(R.id.vp_img);
        assertEquals(13, pager.getAdapter().getCount());

        // Tapping a group filters the pager down to that group's images, here from 13 to 2.
        tap(images.getWindow().getDecorView(), "整体外观图(2)");
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void checkAllTextOpensTheImages() throws Exception {
        WatchDetailsInfoActivity details = watchDetails(106);
        click(details.findViewById(R.id.tv_checkAllImg));
        assertTrue(follow(details) instanceof ImageCheckActivity);
    }
}
