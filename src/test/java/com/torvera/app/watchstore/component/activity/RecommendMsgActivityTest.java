/*
 * Tests the recommended-news screen that the bell on the main screen opens. The first test reads
 * the rendered text through screen() and checks the title, the order by hits and the count of
 * labelled items. It then opens one article's details and goes back. The second test points the
 * API base URL at a local HttpServer that answers every request with code 7. It expects a
 * data-error toast and an empty list.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Article;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class RecommendMsgActivityTest extends AppTestBase {

    @Test
    public void bellShowsRecommendedNewsByHits() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Removes the intent MainActivity starts at launch, so the next started activity read is
        // the one the bell opens.
        shadowOf(main).getNextStartedActivity(); // the permission request
        click(main.findViewById(R.id.iv_msgBell));
        Activity news = follow(main);
        assertTrue(news instanceof RecommendMsgActivity);

        String shown = screen(news);
        assertTrue(shown, shown.startsWith("<\n推荐资讯\n名表资讯:\n潜航者与海马：两款潜水表对比\n"));
        assertTrue(shown.indexOf("巴塞尔表展：劳力士发布新款潜航者") < shown.indexOf("表带材质怎么选"));
        // Splitting on the label gives one more piece than there are labels, so six items give
        // seven pieces and 7 - 1 = 6.
        assertEquals(6, shown.split("名表资讯:").length - 1);

        // The row is clicked through the title's parent view, and the intent must carry article
        // 206, the first item listed.
        click((View) withText(news.getWindow().getDecorView(), "潜航者与海马：两款潜水表对比").getParent());
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(206, ((Article) details.getSerializableExtra("article")).getId());

        click(news.findViewById(R.id.tv_back));
        assertTrue(news.isFinishing());
    }

    @Test
    public void errorCodeShowsDataErrorToast() throws Exception {
        // Port 0 lets the OS choose a free port. The handler answers with HTTP 200 and a JSON code
        // of 7, so the failure is in the payload, not in the status.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{\"code\":7,\"msg\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            // Set before launch, so the screen's first request goes to the failing server.
            System.setProperty("watchstore.api.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            RecommendMsgActivity news = launch(RecommendMsgActivity.class);
            assertEquals("数据异常，请稍后再试！", ShadowToast.getTextOfLatestToast());
            assertFalse(screen(news).contains("名表资讯:"));
        } finally {
            // stop(0) shuts the server down at once, also when an assertion failed.
            failing.stop(0);
        }
    }
}
