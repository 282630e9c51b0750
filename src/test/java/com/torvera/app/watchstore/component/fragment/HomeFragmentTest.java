/*
 * Checks the home feed inside the main screen. The tests cover the order of its sections,
 * pull-to-refresh replacing them, a repeated pull, a pull while the screen is torn down, opening
 * an article, and a brand tile that switches to price search filtered by that brand. Section order
 * is checked by searching for each expected text from where the previous one was found. settle()
 * is called after each refresh so its work has run before the screen is read.
 */
package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.component.activity.MsgDetailsActivity;
import com.torvera.app.watchstore.model.http.Article;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void feedShowsSectionsInOrderAndOpensArticles() {
        MainActivity activity = launch(MainActivity.class);
        String home = screen(activity);
        int at = 0;
        // The picture blocks (展会, 明星) show each row's own article.
        for (String text : new String[]{"推荐资讯", "入门机械表怎么选：天梭力洛克评测", "特别推荐", "劳力士 潜航者 126610LN",
                "巴塞尔表展：劳力士发布新款潜航者", "日内瓦钟表展新品一览", "热门腕表", "明星腕间：红毯上的皇家橡树",
                "球星钟爱的运动腕表", "稀缺表", "百达翡丽 鹦鹉螺 5711/1A-010", "最新上架", "天梭 力洛克 T006.407.11.033.00"}) {
            // Searching from the last match instead of from 0 fails the check when a text appears
            // only before the previous one. A missing text gives -1, which also falls below at.
            int next = home.indexOf(text, at);
            assertTrue(text + " in order in\n" + home, next >= at);
            at = next;
        }

        // Pull-to-refresh reloads the sections in place of the old ones.
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        home = screen(activity);
        // The first and last index of 最新上架 are equal only when it appears once, so a refresh that
        // appended sections instead of replacing them would fail here.
        assertEquals(home, home.indexOf("最新上架"), home.lastIndexOf("最新上架"));
        assertTrue(home.contains("特别推荐"));

        // A block row bound again keeps one divider between its entries.
        RecyclerView feed = activity.findViewById(R.id.rv_home);
        RecyclerView.Adapter blocks = feed.getAdapter();
        // Binding the block row at position 2 twice checks that its divider is not added again on
        // rebind. Adding it again would make the count 2.
        RecyclerView.ViewHolder row = blocks.onCreateViewHolder(feed, blocks.getItemViewType(2));
        blocks.onBindViewHolder(row, 2);
        blocks.onBindViewHolder(row, 2);
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.rv_list)).getItemDecorationCount());

        // The first started activity is the permission request made on launch. Taking it off the
        // queue leaves the article's intent as the next one.
        shadowOf(activity).getNextStartedActivity(); // the permission request
        click(withText(activity.getWindow().getDecorView(), "入门机械表怎么选：天梭力洛克评测"));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The article travels whole as a Serializable extra, and the tapped title belongs to
        // article 205.
        assertEquals(205, ((Article) details.getSerializableExtra("article")).getId());
    }

    @Test
    public void pullAgainWhileTheFeedLoadsShowsEachSectionOnce() {
        MainActivity activity = launch(MainActivity.class);
        String home = screen(activity);
        SmartRefreshLayout pull = activity.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        // Two pulls before settling must leave the screen exactly as it was, so a second
        // overlapping load cannot add its sections on top of the first.
        pull.autoRefresh();
        settle();
        assertEquals(home, screen(activity));
    }

    @Test
    public void leavingWhileTheFeedLoadsStopsIt() {
        // A controller is used instead of launch so the test can pause, stop and destroy the
        // activity itself while a refresh is pending.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((SmartRefreshLayout) main.get().findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView.Adapter blocks = ((RecyclerView) main.get().findViewById(R.id.rv_home)).getAdapter();
        int shown = blocks.getItemCount();
        // The activity is destroyed before settling, so any reply applied afterwards would change
        // the adapter's count. Equal counts show that the load stopped.
        main.pause().stop().destroy();
        settle();
        assertEquals(shown, blocks.getItemCount());
    }

    @Test
    public void brandTileOpensPriceSearchForThatBrand() {
        MainActivity activity = launch(MainActivity.class);
        View tile = (View) withText(activity.getWindow().getDecorView(), "爱彼").getParent();
        click(tile);

        // The brand tile moves the selected bottom tab from home to price search.
        assertTrue(activity.findViewById(R.id.tv_priceFind).isSelected());
        assertFalse(activity.findViewById(R.id.tv_home).isSelected());
        assertEquals("爱彼", ((TextView) activity.findViewById(R.id.tv_fliter_brand)).getText().toString());
        String prices = screen(activity);
        // The only watch of that brand: series 皇家橡树.
        assertTrue(prices, prices.contains("爱彼\n皇家橡树\n"));
        // Splitting on 公价： gives one more piece than there are labels, so a result of one means
        // exactly one watch is listed.
        assertEquals(prices, 1, prices.split("公价：").length - 1);
    }
}
