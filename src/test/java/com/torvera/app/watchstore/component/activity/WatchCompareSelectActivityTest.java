/*
 * Tests the compare flow. Watches are added to the compare list either from their details screens
 * or directly through ProductCache. The selection screen lets at most two rows be ticked and keeps
 * a running count on its confirm label. Confirming opens the comparison screen, which shows all
 * parameters or only the differing ones. The second test also opens a row's details and deletes a
 * row, checking that the list stored in ProductCache shrinks with it.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.ProductCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WatchCompareSelectActivityTest extends AppTestBase {

    /**
     * Taps the select control inside the row at the given child position, so the list must already
     * be laid out.
     */
    private static void select(Activity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_watchList);
        click(list.getChildAt(row).findViewById(R.id.rl_select));
    }

    private static String confirmLabel(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_confirm)).getText().toString();
    }

    @Test
    public void compareTwoWatchesFromTheirDetails() throws Exception {
        WatchDetailsInfoActivity first = watchDetails(106);
        click(first.findViewById(R.id.iv_compareAdd));
        assertEquals("成功加入对比列表", ShadowToast.getTextOfLatestToast());
        click(first.findViewById(R.id.iv_compareAdd));
        // Adding the same watch a second time is refused with a toast instead of making a
        // duplicate entry.
        assertEquals("已在列表中", ShadowToast.getTextOfLatestToast());
        WatchDetailsInfoActivity second = watchDetails(108);
        click(second.findViewById(R.id.iv_compareAdd));

        click(second.findViewById(R.id.tv_compare));
        Activity select = follow(second);
        String s = screen(select);
        assertTrue(s, s.contains("选择对比产品\n确定(0/2)\n欧米茄 海马 210.30.42.20.01.001\n"));
        assertTrue(s, s.contains("劳力士 潜航者 126610LN\n"));
        // Confirming with nothing selected only toasts. The compare screen opens only once the
        // label reads 2/2.
        click(select.findViewById(R.id.tv_confirm));
        assertEquals("请选择对比的两种产品", ShadowToast.getTextOfLatestToast());

        select(select, 0);
        assertEquals("确定(1/2)", confirmLabel(select));
        select(select, 1);
        assertEquals("确定(2/2)", confirmLabel(select));
        click(select.findViewById(R.id.tv_confirm));
        Activity compare = follow(select);

        s = screen(compare);
        assertTrue(s, s.contains("产品对比\n欧米茄\n海马\n劳力士\n潜航者\n全部参数\n差异参数\n"));
        assertTrue(s, s.contains("官方价\n￥41500\n￥75600\n港币\n￥47000\n￥86000\n"));
        assertTrue(s, s.contains("发布时间\n2016年以后\n2016年以后\n"));
        // Switching to differing parameters drops rows where both watches have the same value. The
        // release-time row, with 2016年以后 on both sides, disappears, while the diameter row stays
        // because its values differ (42mm against 41mm).
        click(compare.findViewById(R.id.tv_differentParam));
        s = screen(compare);
        assertFalse(s, s.contains("发布时间"));
        assertTrue(s, s.contains("表径\n42mm\n41mm\n表壳底盖\n透明底盖\n密封底盖\n"));
    }

    @Test
    public void selectionIsCappedAtTwoRowsOpenDetailsAndCanBeDeleted() throws Exception {
        // Filling the compare list through ProductCache skips the details screens. The selection
        // screen reads this stored list when it is launched.
        for (long id : new long[]{106, 108, 112}) {
            ProductCache.addToCompare(RuntimeEnvironment.getApplication(), product(id));
        }
        WatchCompareSelectActivity select = launch(WatchCompareSelectActivity.class);
        String rows = screen(select);
        assertTrue(rows, rows.contains("劳力士 潜航者 126610LN\n黑色陶瓷单向旋转表圈，300米防水，天文台认证。\n75600\n"));
        select(select, 0);
        select(select, 1);
        // The third tick is refused with a toast and the count stays at 2/2, so the cap is
        // enforced when selecting, not only on confirm.
        select(select, 2);
        assertEquals("只能选择两种进行对比", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(2/2)", confirmLabel(select));

        // Tapping the row body, rather than its select control, opens that watch's details.
        tap(select.findViewById(R.id.rv_watchList), "劳力士 潜航者 126610LN");
        String details = screen(follow(select));
        assertTrue(details, details.contains("劳力士 潜航者 126610LN\n公价：\n75600\n"));

        assertTrue(screen(select).contains("天梭 力洛克 T006.407.11.033.00"));
        RecyclerView list = select.findViewById(R.id.rv_watchList);
        // Deleting row 0 removes the 天梭 entry from the screen and from the stored list, taking it
        // from three watches to two.
        click(list.getChildAt(0).findViewById(R.id.rl_delete));
        assertFalse(screen(select).contains("天梭 力洛克 T006.407.11.033.00"));
        assertEquals(2, ProductCache.getCompareProducts(select).size());
    }
}
