/*
 * Checks the article screen. Opened from the news tab, it shows the article header, loads the
 * article page into its WebView and records a footprint. Its collect button adds the article to
 * CollectMessageCache and removes it again, with matching toasts and icon.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.user.CollectMessageCache;
import com.torvera.app.watchstore.model.user.MyTraceCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MsgDetailsActivityTest extends AppTestBase {

    @Test
    public void articleOpensFromTheNewsTab() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_msg));
        tap(main.findViewById(R.id.vp_msg), "日内瓦钟表展新品一览");
        Activity details = follow(main);

        assertEquals("资讯\n日内瓦钟表展新品一览\n2018-01-20\n来源：腕表之家\n编辑：表坛快讯\n",
                screen(details).replaceFirst("^<\n", ""));
        String page = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the path suffix is checked, so the server's base URL does not matter.
        assertTrue(page, page.endsWith("/html/article?id=201"));
        List<MyTrace> traces = MyTraceCache.getTraces(details);
        assertEquals(201, traces.get(0).getId());
        // Opening the article puts a footprint for article 201 at the head of the list, with type
        // 1.
        assertEquals(1, traces.get(0).getType());
    }

    @Test
    public void collectButtonTogglesTheFavourite() {
        // An article parsed from JSON with only an id, title and create_time is enough to open the
        // screen.
        Article article = new Gson().fromJson("{\"id\":205,\"title\":\"入门机械表怎么选：天梭力洛克评测\","
                + "\"create_time\":\"2018-06-03 20:00:00\"}", Article.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailsActivity.class);
        MsgDetailsActivity details = launch(MsgDetailsActivity.class, intent.putExtra("article", article));

        click(details.findViewById(R.id.iv_collect));
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(CollectMessageCache.isCollected(details, 205));
        // The icon switches to the collected drawable, identified by the resource it was created
        // from.
        assertEquals(R.drawable.msg_details_collect2,
                shadowOf(((ImageView) details.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());

        click(details.findViewById(R.id.iv_collect));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // A second click undoes the first.
        assertFalse(CollectMessageCache.isCollected(details, 205));
    }
}
