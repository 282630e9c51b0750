/*
 * Covers the lists reached from the Me tab: favourites, footprints, the user's comments and about
 * us. Most tests log in the seed user through me(), seed ProductCache or CollectMessageCache, and
 * then read rows through the RecyclerView and the intents the rows start. The product and article
 * handed on by opened rows carry fields the seeded entries lack, such as the 98000 price and the
 * writer. One test routes RxJava's io scheduler to a TestScheduler so that comments arrive after
 * the screen is destroyed.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.user.CollectMessageCache;
import com.torvera.app.watchstore.model.user.MyTraceCache;
import com.torvera.app.watchstore.model.user.ProductCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyListsTest extends AppTestBase {

    /**
     * The seeded entries hold only a few fields, and Gson's lenient parsing accepts the unquoted
     * keys and single quotes.
     */
    private static final Product WATCH = new Gson().fromJson(
            "{id:106,title:'劳力士 潜航者 126610LN',mar_price:'75600'}", Product.class);
    private static final Article NEWS = new Gson().fromJson(
            "{id:205,title:'入门机械表怎么选：天梭力洛克评测',create_time:'2018-06-03 20:00:00'}", Article.class);

    /** Logs in and opens the Me tab. */
    private static MainActivity me() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        return main;
    }

    // favourites list, open a row, long press and delete it
    @Test
    public void favouritesOpenAndDelete() throws Exception {
        MainActivity main = me();
        // Toggling an entry not yet collected adds it, so the favourites start with one product
        // and one article.
        ProductCache.toggleCollectProduct(main, WATCH);
        CollectMessageCache.toggleCollect(main, NEWS);
        click(main.findViewById(R.id.tv_collect));
        Activity collect = follow(main);
        String shown = screen(collect);
        assertTrue(shown, shown.contains("产品") && shown.contains("劳力士 潜航者 126610LN") && shown.contains("暂无"));

        RecyclerView list = collect.findViewById(R.id.rv_list);
        View row = list.getChildAt(0);
        click(row);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(WatchDetailsInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries a product with an ershou_price of 98000, a field WATCH does not have.
        assertEquals("98000", ((Product) detail.getSerializableExtra("product")).getErshou_price());

        // A long press reveals the row's delete button, and clicking it removes the row from both
        // the adapter and the cache.
        row.performLongClick();
        click(row.findViewById(R.id.rl_delete));
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(ProductCache.isProductCollected(collect, 106));

        ((ViewPager) collect.findViewById(R.id.vp_myCollect)).setCurrentItem(1);
        // settle lets the pager move to the news page before its text is read.
        settle();
        shown = screen(collect);
        assertTrue(shown, shown.contains("资讯") && shown.contains(NEWS.getTitle()));
    }

    // a long press shows the pressed row's delete button, whichever row was pressed before
    @Test
    public void longPressShowsThatRowsDelete() throws Exception {
        MainActivity main = me();
        ProductCache.toggleCollectProduct(main, WATCH);
        // Two entries of each kind give both lists two rows to long press.
        ProductCache.toggleCollectProduct(main, new Gson().fromJson("{id:108,title:'欧米茄 海马'}", Product.class));
        CollectMessageCache.toggleCollect(main, NEWS);
        CollectMessageCache.toggleCollect(main, new Gson().fromJson("{id:202,title:'巴塞尔表展'}", Article.class));
        click(main.findViewById(R.id.tv_collect));
        ViewGroup pages = follow(main).findViewById(R.id.vp_myCollect);
        pressTwoRows(pages.getChildAt(0).findViewById(R.id.rv_list));
        pressTwoRows(pages.getChildAt(1).findViewById(R.id.rv_list));
    }

    private static void pressTwoRows(RecyclerView list) {
        list.getChildAt(0).performLongClick();
        list.getChildAt(1).performLongClick();
        // After pressing row 0 and then row 1, row 1 shows its delete button.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rl_delete).getVisibility());
        // a row view bound again to another entry shows no delete button
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound directly so that a single view can be rebound to another
        // position.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performLongClick();
        // Rebinding the pressed view to entry 1 must clear the delete button shown for entry 0,
        // because recycled row views keep their visibility.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.rl_delete).getVisibility());
    }

    // an article read is listed in the history, opens again, and 清空 empties the history
    @Test
    public void historyListsReadArticleAndClears() throws Exception {
        MainActivity main = me();
        // Opening the article directly records it as a footprint before the history list is
        // opened.
        launch(MsgDetailsActivity.class, new Intent(main, MsgDetailsActivity.class).putExtra("article", NEWS));
        click(main.findViewById(R.id.tv_trace));
        Activity trace = follow(main);
        String shown = screen(trace);
        assertTrue(shown, shown.contains("我的足迹") && shown.contains("资讯") && shown.contains(NEWS.getTitle()));

        RecyclerView list = trace.findViewById(R.id.rv_myCollect);
        click(list.getChildAt(0).findViewById(R.id.rl_item));
        Intent detail = shadowOf(trace).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The article handed on carries a writer that the stored NEWS lacks.
        assertEquals("老表评测", ((Article) detail.getSerializableExtra("article")).getWriter());

        // tv_rightBtn clears the history, and both the shown rows and MyTraceCache must then be
        // empty.
        click(trace.findViewById(R.id.tv_rightBtn));
        assertEquals(0, list.getChildCount());
        assertTrue(MyTraceCache.getTraces(trace).isEmpty());
    }

    // my comments lists the logged-in user's product and news comments (a user without a nickname is shown by id)
    @Test
    public void myCommentsAreTheLoggedInUsers() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(112);
        // Saving straight into UserInfoCache logs in user 112 without going through the login
        // screen.
        UserInfoCache.saveUser(RuntimeEnvironment.getApplication(), user);
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        assertTrue(screen(main).contains("ID:112"));
        ((ListView) main.findViewById(R.id.lv_userItem)).performItemClick(null, 2, 2);
        // Item 2 of the user list opens the comments screen.
        Activity comments = follow(main);
        String shown = screen(comments);
        assertTrue(shown, shown.contains("百达翡丽 鹦鹉螺 5711/1A-010") && shown.contains("98000"));
        // Comments by other users, and the 刚刚 time text, must not appear.
        assertFalse(shown, shown.contains("欧米茄 海马") || shown.contains("刚刚"));
        // a row has room for its prices beside their labels
        View row = ((RecyclerView) comments.findViewById(R.id.rv_list)).getChildAt(0);
        // The laid-out width is checked, not the text, so a zero-width view fails even when its
        // text holds the price.
        assertTrue(row.findViewById(R.id.tv_price).getWidth() > 0);
        ((ViewPager) comments.findViewById(R.id.vp_myComment)).setCurrentItem(1);
        settle();
        shown = screen(comments);
        assertTrue(shown, shown.contains("巴塞尔表展：劳力士发布新款潜航者"));
    }

    // comments that come after the screen is left don't reach it
    @Test
    public void commentsComingAfterLeavingAreDropped() {
        loginSeedUser();
        // IO work runs on a TestScheduler, so the comment request waits until triggerActions.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            ActivityController<MyCommentActivity> controller = Robolectric.buildActivity(MyCommentActivity.class).setup();
            RecyclerView list = controller.get().findViewById(R.id.rv_list);
            // The screen is destroyed while the request is still held by the scheduler.
            controller.pause().stop().destroy();
            // Releases the response only after destroy, and settle then runs whatever it posts to
            // the main thread.
            network.triggerActions();
            settle();
            // The list stays empty, so the late response never reached the destroyed screen's
            // adapter.
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // Reset in finally so that later tests get the real io scheduler even if an assertion
            // fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    // about us shows the shop's page
    @Test
    public void aboutUsLoadsItsPage() throws Exception {
        MainActivity main = me();
        ((ListView) main.findViewById(R.id.lv_userItem)).performItemClick(null, 3, 3);
        // Item 3 of the user list opens the about-us screen.
        Activity about = follow(main);
        assertTrue(screen(about).contains("关于我们"));
        String url = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the path suffix is checked, so the base URL can vary.
        assertTrue(url, url.endsWith("/html/aboutus"));
    }
}
