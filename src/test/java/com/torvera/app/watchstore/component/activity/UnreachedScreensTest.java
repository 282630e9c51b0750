package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Screens that nothing in the app opens yet, opened directly as a caller would. */
public class UnreachedScreensTest extends AppTestBase {

    // my messages opens the forum, whose rows open a post
    @Test
    public void messagesOpenTheForum() throws Exception {
        // These screens are opened directly because nothing in the app navigates to them.
        Activity msg = launch(MyMsgActivity.class);
        assertTrue(screen(msg).contains("我的消息"));
        // The system-message row only shows a toast; it opens no screen.
        click(msg.findViewById(R.id.rl_systemMsg));
        assertEquals("跳转到最新推荐的资讯的详情", ShadowToast.getTextOfLatestToast());
        click(msg.findViewById(R.id.rl_commentMsg));
        Activity forum = follow(msg);
        assertTrue(screen(forum).contains("名表论坛"));
        RecyclerView posts = forum.findViewById(R.id.rv_forumList);
        // Nine rows are laid out, so index 8 is the last post.
        assertEquals(9, posts.getChildCount());
        click(posts.getChildAt(8));
        assertTrue(follow(forum) instanceof WatchForumDetailsActivity);
    }

    // my themes shows its four tabs; customer service shows its page
    @Test
    public void themesAndCustomerService() {
        // Only the title and two of the tab labels are checked.
        String shown = screen(launch(MyThemeActivity.class));
        assertTrue(shown, shown.contains("我的主题") && shown.contains("我的帖子") && shown.contains("名表百科"));
        assertTrue(screen(launch(ContactServiceActivity.class)).contains("联系客服"));
    }
}
