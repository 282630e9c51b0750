package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.AboutOursActivity;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.component.activity.MyCollectActivity;
import com.torvera.app.watchstore.component.activity.MyCommentActivity;
import com.torvera.app.watchstore.component.activity.MyTraceActivity;
import com.torvera.app.watchstore.component.activity.SettingActivity;
import com.torvera.app.watchstore.model.user.DistrictCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserCentreFragmentTest extends AppTestBase {

    // J28: the Me tab shows the user and its menu, and each entry opens its screen
    @Test
    public void meTabShowsUserAndOpensItsScreens() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        String shown = screen(main);
        assertTrue(shown, shown.contains("表友111") && shown.contains("我的主题") && shown.contains("关于我们"));
        assertNotNull("districts cached for the profile", DistrictCache.findTopLevel(main));

        click(main.findViewById(R.id.tv_collect));
        assertEquals(MyCollectActivity.class.getName(), next(main));
        click(main.findViewById(R.id.tv_trace));
        assertEquals(MyTraceActivity.class.getName(), next(main));
        click(main.findViewById(R.id.tv_setting));
        assertEquals(SettingActivity.class.getName(), next(main));

        ListView menu = main.findViewById(R.id.lv_userItem);
        menu.performItemClick(null, 0, 0);
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
        menu.performItemClick(null, 2, 2);
        assertEquals(MyCommentActivity.class.getName(), next(main));
        menu.performItemClick(null, 3, 3);
        assertEquals(AboutOursActivity.class.getName(), next(main));
    }

    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
