/*
 * Covers the watch details screen. It is reached from a price-list row, and its price block hides
 * the second-hand and recycle prices until a user is logged in. Its comment block opens on the
 * expand icon, its collect toggle is stored in ProductCache, and its comment box takes a draft.
 * Two tests build the comment adapters directly from Gson-parsed JSON to check their item counts
 * without a screen.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.CommentAdapter;
import com.torvera.app.watchstore.adapter.CommentAdapter2;
import com.torvera.app.watchstore.model.http.Comments;
import com.torvera.app.watchstore.model.user.ProductCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WatchDetailsInfoActivityTest extends AppTestBase {

    @Test
    public void priceListRowOpensTheWatchDetails() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_priceFind));
        tap(main.findViewById(R.id.rv_watchPriceList), "潜航者");
        Activity details = follow(main);

        String s = screen(details);
        // Logged out, both reference prices read 登录后显示 in place of numbers.
        assertTrue(s, s.contains("劳力士 潜航者 126610LN\n公价：\n75600\n香港价：\n86000\n"
                + "二手参考价：\n登录后显示\n回收参考价：\n登录后显示\n"));
        assertTrue(s, s.contains("全部(13)\n商品轮播图(3)\n整体外观图(2)\n"));
        // Collapsing every run of whitespace, non-breaking spaces included, into one space lets
        // the parameter table be matched as a single line however its cells are split across
        // views.
        String params = s.replaceAll("[\\s\u00a0]+", " ");
        assertTrue(s, params.contains(" 基本信息 品牌: 劳力士 系列: 潜航者 型号: 126610LN ") && params.contains(" 防水: 300米 "));
        assertTrue(s, s.contains("相关推荐\n劳力士 潜航者 126610LN\n") && s.contains("劳力士 日志型 126334\n"));
    }

    @Test
    public void loggedInPricesCommentsAndButtons() {
        // Logging in the seed user before opening the screen is what turns the two reference
        // prices into numbers, 98000 and 90000 for watch 106.
        loginSeedUser();
        WatchDetailsInfoActivity details = watchDetails(106);
        String s = screen(details);
        assertTrue(s, s.contains("二手参考价：\n98000\n回收参考价：\n90000\n"));
        // Comments stay hidden until the expand icon is tapped.
        assertFalse(s, s.contains("黑水鬼上手很精神"));

        click(details.findViewById(R.id.iv_expandIcon));
        s = screen(details);
        assertTrue(s, s.contains("网友评论\n表坛新人\n"));
        assertTrue(s, s.contains("想问一下四十一毫米适合细手腕吗？\n") && s.contains("十六厘米手腕戴着刚好。\n")
                && s.contains("配货难，等了半年。\n") && s.contains("黑水鬼上手很精神，表圈做工好。\n"));

        click(details.findViewById(R.id.tv_forThePrice));
        assertEquals("暂时不支持", ShadowToast.getTextOfLatestToast());
        click(details.findViewById(R.id.iv_share));
        assertEquals("分享", ShadowToast.getTextOfLatestToast());

        // Watch 110 has no comments, so tapping expand only gives a toast and opens no block.
        WatchDetailsInfoActivity uncommented = watchDetails(110);
        click(uncommented.findViewById(R.id.iv_expandIcon));
        assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentBlockFollowsTheLatestComments() {
        Gson gson = new Gson();
        Comments comments = gson.fromJson("{comments:[{reply_num:2,content:'好表',userinfo:{username:'tom'},"
                + "replys:[{content:'同感',userinfo:{username:'amy'}}]}]}", Comments.class);
        CommentAdapter2 block = new CommentAdapter2();
        // Setting an empty list first and the real one second checks that the block shows the
        // later comments rather than keeping the earlier empty state.
        block.setComments(gson.fromJson("{comments:[]}", Comments.class));
        block.setComments(comments);
        // Once expanded, the block lists its header plus the one comment, which makes two items.
        block.toggleExpanded();
        assertEquals("header and the comment", 2, block.getItemCount());
        // A reply count ahead of the replies sent lists the replies sent.
        assertEquals(1, new CommentAdapter(comments.getComments().get(0)).getItemCount());
    }

    @Test
    public void collectButtonTogglesTheWatchFavourite() {
        WatchDetailsInfoActivity details = watchDetails(108);
        click(details.findViewById(R.id.iv_collect));
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        // The first tap stores watch 108 as collected.
        assertTrue(ProductCache.isProductCollected(details, 108));

        WatchDetailsInfoActivity again = watchDetails(108);
        // A fresh screen for the same watch already shows the collected icon, so the state is read
        // back from ProductCache when the screen opens. The next tap then removes it.
        assertEquals(R.drawable.watch_details_collect2, shadowOf(((ImageView)
                again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        click(again.findViewById(R.id.iv_collect));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(ProductCache.isProductCollected(details, 108));
    }

    @Test
    public void commentBoxTakesADraft() {
        WatchDetailsInfoActivity details = watchDetails(106);
        EditText box = details.findViewById(R.id.et_comment);
        box.setText("夜光很亮");
        // The next started activity is peeked, not taken, so the same object can be compared after
        // the tap to show nothing new was started.
        Intent before = shadowOf(details).peekNextStartedActivity();
        click(details.findViewById(R.id.tv_commentBtn));
        // No endpoint takes comments: the button leaves the draft where it is.
        assertEquals("夜光很亮", box.getText().toString());
        assertFalse(details.isFinishing());
        // Expecting no toast at all relies on nothing earlier in this test having shown one.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertSame(before, shadowOf(details).peekNextStartedActivity());
    }
}
