/*
 * Drives the price tab of MainActivity under Robolectric through the AppTestBase helpers, checking
 * sorting, the list/grid switch, paging, keyword search, the filter and brand drawers, the series
 * dialog and the filter-group arrows. openPriceTab must run first in each test because it stores
 * the tab root in tab, and every other helper looks its views up under that root. rows turns the
 * rendered list into newline-joined text, rowCount counts rows in that text, and search enters a
 * keyword and submits it. The row texts and counts asserted are those the app loads in this test
 * environment.
 */
package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PriceFindFragmentTest extends AppTestBase {

    /**
     * Root of the price tab, set by openPriceTab; rows, rowCount and search read views under it,
     * so calling them before openPriceTab fails on null.
     */
    private View tab;

    private void openPriceTab() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_priceFind));
        // Views found later are looked up under this drawer view rather than the whole activity.
        tab = main.findViewById(R.id.drawerFirst);
    }

    /**
     * Each row adds its visible lines to this text, so a row reads as brand, model, price label,
     * price, and so on, each followed by a newline.
     */
    private String rows() {
        return texts(tab.findViewById(R.id.rv_watchPriceList));
    }

    private int rowCount() {
        // Each row shows the list-price label once, so the row count is the number of pieces minus
        // one. The limit of -1 keeps trailing empty pieces: "a公价：b公价：" splits into ["a","b",""],
        // giving 2, whereas the default split would drop the last empty piece and give 1.
        return rows().split("公价：", -1).length - 1;
    }

    private void search(String keyword) {
        EditText box = tab.findViewById(R.id.et_search);
        box.setText(keyword);
        // Simulates pressing the keyboard's search key on the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the query's results reach the list before the caller reads rows.
        settle();
    }

    @Test
    public void priceTabListsWatchesInTheChosenOrder() {
        openPriceTab();
        // One page shows 10 rows.
        assertEquals(10, rowCount());
        // Without a logged-in user, the second-hand and recycling prices show a placeholder text
        // instead of figures.
        assertTrue(rows(), rows().startsWith("百达翡丽\n鹦鹉螺\n公价：\n265000\n二手参考价：\n登录后显示\n回收参考价：\n登录后显示\n"));

        assertTrue(tab.findViewById(R.id.tv_defaultSort).isSelected());
        // The first click on price sort puts the highest list price first (1580000) and clears the
        // default-sort selection.
        click(tab.findViewById(R.id.tv_priceSort));
        assertTrue(rows(), rows().startsWith("江诗丹顿\n传承\n公价：\n1580000\n"));
        assertFalse(tab.findViewById(R.id.tv_defaultSort).isSelected());
        // A second click reverses the order, putting the lowest price first (4700).
        click(tab.findViewById(R.id.tv_priceSort));
        assertTrue(rows(), rows().startsWith("天梭\n力洛克\n公价：\n4700\n"));
        click(tab.findViewById(R.id.tv_mostHot));
        assertTrue(rows(), rows().startsWith("劳力士\n潜航者\n"));

        // Switching to the grid keeps the current order and the same 10 rows.
        click(tab.findViewById(R.id.iv_viewSwitch));
        assertEquals(10, rowCount());
        assertTrue(rows(), rows().startsWith("劳力士\n潜航者\n公价：\n75600\n二手参考价：\n登录后显示\n回收参考价：\n登录后显示\n百达翡丽\n"));

        // Pages loaded in the list show in the grid too.
        click(tab.findViewById(R.id.iv_viewSwitch));
        // autoLoadMore returns true when it starts a load; it is called while the list is showing.
        assertTrue(((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore());
        settle();
        click(tab.findViewById(R.id.iv_viewSwitch));
        // The grid now has the 10 first-page rows plus the 2 rows of the second page.
        assertEquals(12, rowCount());
    }

    @Test
    public void loadMoreRefreshAndKeywordSearch() {
        openPriceTab();
        SmartRefreshLayout pull = tab.findViewById(R.id.refreshLayout);
        // A refresh starts and reloads the first page.
        assertTrue(pull.autoRefresh());
        settle();
        assertEquals(10, rowCount());
        assertTrue(rows(), rows().startsWith("百达翡丽\n鹦鹉螺\n"));

        assertTrue(pull.autoLoadMore());
        settle();
        // The second page holds 2 rows, so the total is 10 + 2 = 12, and the last row's trailing
        // lines are its collect and comment counts.
        assertEquals(12, rowCount());
        assertTrue(rows(), rows().endsWith("天梭\n力洛克\n公价：\n4700\n二手参考价：\n登录后显示\n回收参考价：\n登录后显示\n收藏：88\n评论：888\n"));
        // A page shorter than a full page marks the end, so no further load-more starts.
        assertFalse("a short page ends load-more", pull.autoLoadMore());

        search("劳力士");
        // The keyword narrows the list to the two rows of that brand.
        assertEquals(2, rowCount());
        assertTrue(rows(), rows().contains("劳力士\n潜航者\n") && rows().contains("劳力士\n日志型\n"));
        pull.autoLoadMore();
        settle();
        // Loading more after the search adds nothing to its 2 rows.
        assertEquals(2, rowCount());

        search("不存在的表");
        // A search with no matches shows this toast and empties the list.
        assertEquals("未查询到任何数据，请更换搜索条件！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowCount());
        // An empty answer ends the pull, so the next one is taken.
        assertTrue(pull.autoRefresh());
        settle();
        assertTrue(pull.autoLoadMore());
        settle();
        assertTrue(pull.autoRefresh());
    }

    @Test
    public void filterDrawerBrandDrawerAndSeries() {
        // The drawers list the brand and filter catalogue that an earlier start of the app fetched; this start
        // syncs it again while the price tab reads it.
        launch(MainActivity.class);
        openPriceTab();
        View filters = tab.findViewById(R.id.rv_filterList);

        click(tab.findViewById(R.id.tv_filterBtn));
        // Ticks two feature options in the filter drawer; finishing closes the drawer and applies
        // both.
        tap(filters, "日期显示");
        tap(filters, "月相");
        click(tab.findViewById(R.id.btn_finish));
        assertFalse(filters.isShown());
        assertEquals(1, rowCount());
        // Only one watch matches both ticked features.
        assertTrue(rows(), rows().startsWith("浪琴\n名匠\n"));

        click(tab.findViewById(R.id.tv_filterBtn));
        // Reset clears the ticked options, so finishing brings back the full first page of 10.
        click(tab.findViewById(R.id.btn_reset));
        click(tab.findViewById(R.id.btn_finish));
        assertEquals(10, rowCount());

        click(tab.findViewById(R.id.tv_filterBtn));
        tap(filters, "品牌");
        // Opens the brand drawer from the brand group of the filter list.
        tap(filters, "更多");
        View brands = tab.findViewById(R.id.rv_brandList);
        String brandList = texts(brands);
        // Brands are grouped under letter headers, each showing a Chinese name and a Latin name.
        assertTrue(brandList, brandList.startsWith("A\n爱彼\nAudemars Piguet\nB\n百达翡丽\nPatek Philippe\nC\n"));
        assertTrue(brandList, brandList.contains("\nL\n浪琴\nLongines\n劳力士\nRolex\nM\n"));
        // Letters with no brands still get a header, as Y and Z at the end show.
        assertTrue(brandList, brandList.endsWith("\nY\nZ\n"));

        View letters = tab.findViewById(R.id.letterBar);
        // The letter bar is split into 26 equal slots, so y = height × 11.5 / 26 is the middle of
        // slot 11 counting from 0, which is L (A = 0 … L = 11).
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 11.5f / 26, 0));
        settle();
        // The overlay shows the letter being touched.
        assertEquals("L", ((TextView) tab.findViewById(R.id.tv_letter)).getText().toString());
        ViewGroup brandRows = (ViewGroup) brands;
        // Finds the top of the L header row; top > 0 proves the header was not already at the top
        // before the touch.
        int top = -1;
        for (int i = 0; i < brandRows.getChildCount(); i++) {
            if (texts(brandRows.getChildAt(i)).equals("L\n")) {
                top = brandRows.getChildAt(i).getTop();
            }
        }
        assertTrue(top > 0);
        // The list's scroll offset equals the header's old top, so the L section now starts at the
        // top.
        assertEquals("the list scrolls to the L section", top, brands.getScrollY());

        tap(brands, "劳力士");
        // Tapping a brand opens its series dialog.
        Dialog series = ShadowDialog.getLatestDialog();
        assertTrue(texts(series.getWindow().getDecorView()).contains("潜航者\n日志型\n"));
        click(series.findViewById(R.id.tv_curtain));
        // Confirming before a series is picked only shows this toast, and the dialog stays open.
        assertEquals("请选择好，在确定", ShadowToast.getTextOfLatestToast());
        tap(series.getWindow().getDecorView(), "日志型");
        click(series.findViewById(R.id.tv_curtain));
        // Picking a series and confirming closes both the dialog and the brand drawer.
        assertFalse(series.isShowing());
        assertFalse(brands.isShown());

        click(tab.findViewById(R.id.btn_finish));
        // The chosen brand and series are shown in the brand filter area above the list.
        assertEquals("劳力士\n日志型\n", texts(tab.findViewById(R.id.ll_filter_brand)));
        assertEquals(1, rowCount());
        assertTrue(rows(), rows().startsWith("劳力士\n日志型\n"));

        // Tapping the brand filter clears it, hiding the area and bringing back the unfiltered 10
        // rows.
        click(tab.findViewById(R.id.tv_fliter_brand));
        assertFalse(tab.findViewById(R.id.ll_filter_brand).isShown());
        assertEquals(10, rowCount());
    }

    @Test
    public void filterGroupArrowFollowsItsGroup() {
        openPriceTab();
        RecyclerView filters = tab.findViewById(R.id.rv_filterList);
        RecyclerView.Adapter groups = filters.getAdapter();
        // Creates and binds holders directly so the arrow state can be read for each position.
        RecyclerView.ViewHolder row = groups.onCreateViewHolder(filters, 0);
        groups.onBindViewHolder(row, 0);
        // Clicking the row of group 0 expands that group.
        click(row.itemView.findViewById(R.id.rl_item));
        RecyclerView.ViewHolder again = groups.onCreateViewHolder(filters, 0);
        groups.onBindViewHolder(again, 0);
        // A fresh holder bound to the expanded group gets the rotation animation on its arrow.
        assertNotNull("an expanded group's arrow is turned", again.itemView.findViewById(R.id.iv_itemIcon).getAnimation());
        // Rebinding the same holder to group 1, which is collapsed, must clear the animation the
        // earlier binding left on it.
        groups.onBindViewHolder(row, 1);
        assertNull("a collapsed group's arrow is not", row.itemView.findViewById(R.id.iv_itemIcon).getAnimation());
    }
}
