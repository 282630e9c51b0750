/*
 * Checks the news tab of the main screen and the pages inside its ViewPager. Each tab category
 * shows only its own articles, and repeated pulls do not duplicate sections. A page that goes
 * off-screen while loading adds nothing, and it loads again when returned to. The last test builds
 * HomeMsgAdapter from a Gson-parsed three-picture block and binds one row holder to two positions,
 * checking that the second bind does not keep the first one's picture.
 */
package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.HomeMsgAdapter;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.model.entity.ArticleBlock;
import com.torvera.app.watchstore.model.http.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class MessageFragmentTest extends AppTestBase {

    @Test
    public void newsTabListsArticlesOfTheChosenCategory() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_msg));
        View pages = main.findViewById(R.id.vp_msg);
        // Tab titles and page texts are joined so that a single startsWith checks the tab order
        // and the start of the first page together.
        String first = texts(main.findViewById(R.id.tab_msg)) + texts(pages);
        assertTrue(first, first.startsWith("推荐\n新闻\n导购\n评测\n品牌\n保养\n最新资讯\n"));
        assertTrue(first, first.contains("日内瓦钟表展新品一览\n今年的日内瓦钟表展上，各大品牌带来了哪些新作？\n表坛快讯\n"));
        // The first category's page must not show the 新闻 category's article.
        assertFalse(first, first.contains("欧米茄超霸登月表新款上市"));

        tap(main.findViewById(R.id.tab_msg), "新闻");
        String news = texts(pages);
        assertTrue(news, news.contains("欧米茄超霸登月表新款上市\n经典登月表换装新机芯，外观延续传统。\n小编阿杰\n"));
        assertFalse(news, news.contains("日内瓦钟表展新品一览"));

        // A category opened later fills its page too.
        tap(main.findViewById(R.id.tab_msg), "保养");
        String care = texts(pages);
        assertTrue(care, care.contains("腕表保养：机械表多久保养一次"));
    }

    private static Fragment firstPage(MainActivity main) {
        ViewPager pages = main.findViewById(R.id.vp_msg);
        // Returns the pager adapter's item for position 0, the page whose view the pull and leave
        // tests read.
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0);
    }

    @Test
    public void pullAgainWhileThePageLoadsShowsEachSectionOnce() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_msg));
        View page = firstPage(main).getView();
        String shown = texts(page);
        SmartRefreshLayout pull = page.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        // Two pulls before settling must leave the page's texts unchanged, so overlapping loads do
        // not stack sections.
        pull.autoRefresh();
        settle();
        assertEquals(shown, texts(page));
    }

    @Test
    public void pageLeftWhileLoadingStopsAndLoadsWhenBack() {
        MainActivity main = launch(MainActivity.class);
        Fragment first = firstPage(main);
        RecyclerView.Adapter rows = ((RecyclerView) first.getView().findViewById(R.id.rv_msg)).getAdapter();
        int full = rows.getItemCount();
        ((SmartRefreshLayout) first.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The count is read right after the pull and before settling, which captures the page as
        // its refresh began.
        int shown = rows.getItemCount();
        ViewPager pages = main.findViewById(R.id.vp_msg);
        // Moving two pages away takes page 0 off-screen while its refresh is pending, and its
        // adapter count must not change afterwards.
        pages.setCurrentItem(2);
        settle();
        assertEquals("a page that is gone loads nothing", shown, rows.getItemCount());

        pages.setCurrentItem(0);
        settle();
        // Returning to page 0 must bring the same adapter back to the full count taken before the
        // refresh.
        assertEquals("back, the page shows all its sections", full, rows.getItemCount());
    }

    @Test
    public void threePictureRowShowsOnlyItsArticlesPictures() {
        Gson gson = new Gson();
        ArticleBlock<Article> block = new ArticleBlock<>();
        block.setStyleType(HomeMsgAdapter.TYPE_THREE_IMAGES);
        // The first article carries three comma-separated pictures and the second carries only
        // one.
        block.setList(Arrays.asList(gson.fromJson("{id:1,picture:'/a.png,/b.png,/c.png'}", Article.class),
                gson.fromJson("{id:2,picture:'/d.png'}", Article.class)));
        HomeMsgAdapter adapter = new HomeMsgAdapter();
        adapter.addArticles(block);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                HomeMsgAdapter.TYPE_THREE_IMAGES);
        // Binding the position that holds the three-picture article fills the third image, and
        // settle() lets the image load run before the drawable is read.
        adapter.onBindViewHolder(row, 2);
        settle();
        ImageView third = row.itemView.findViewById(R.id.iv_img3);
        assertNotNull(third.getDrawable());
        // Rebinding the same holder to the one-picture article must clear the third image rather
        // than keep the earlier picture.
        adapter.onBindViewHolder(row, 3);
        settle();
        assertNull(third.getDrawable());
    }
}
