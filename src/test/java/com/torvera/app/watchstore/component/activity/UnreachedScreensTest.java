package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens that nothing in the app opens yet, opened directly as a caller would. */
public class UnreachedScreensTest extends AppTestBase {

    // J39: the profile shows the user; the address picker, fed by the districts the Me tab caches, sets the address
    @Test
    public void editProfilePicksAddress() throws Exception {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        Activity info = launch(MyUserInfoActivity.class);
        String shown = screen(info);
        assertTrue(shown, shown.contains("昵称：表友111") && shown.contains("性别：男") && shown.contains("地址：未设置"));

        click(info.findViewById(R.id.tv_address));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup lists = (ViewGroup) shadowOf(picker).getView();
        ((ListView) lists.getChildAt(0)).performItemClick(null, 1, 1);
        ((ListView) lists.getChildAt(2)).performItemClick(null, 1, 1);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("地址：北京市-北京市-海淀区", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());

        click(info.findViewById(R.id.tv_cancleLogin));
        assertFalse(UserInfoCache.isLoggedIn(info));
        assertTrue(info.isFinishing());
    }

    // J41, J42: my messages opens the forum, whose rows open a post
    @Test
    public void messagesOpenTheForum() throws Exception {
        Activity msg = launch(MyMsgActivity.class);
        assertTrue(screen(msg).contains("我的消息"));
        click(msg.findViewById(R.id.rl_systemMsg));
        assertEquals("跳转到最新推荐的资讯的详情", ShadowToast.getTextOfLatestToast());
        click(msg.findViewById(R.id.rl_commentMsg));
        Activity forum = follow(msg);
        assertTrue(screen(forum).contains("名表论坛"));
        RecyclerView posts = forum.findViewById(R.id.rv_forumList);
        assertEquals(9, posts.getChildCount());
        click(posts.getChildAt(8));
        assertTrue(follow(forum) instanceof WatchForumDetailsActivity);
    }

    // J43, J44: my themes shows its four tabs; customer service shows its page
    @Test
    public void themesAndCustomerService() {
        String shown = screen(launch(MyThemeActivity.class));
        assertTrue(shown, shown.contains("我的主题") && shown.contains("我的帖子") && shown.contains("名表百科"));
        assertTrue(screen(launch(ContactServiceActivity.class)).contains("联系客服"));
    }
}
