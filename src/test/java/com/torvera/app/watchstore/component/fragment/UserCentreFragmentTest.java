package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.model.user.DistrictCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserCentreFragmentTest extends AppTestBase {

    // J28: the Me tab shows the user and its menu and caches the districts; its entries open their
    // screens (followed in MyListsTest and SettingActivityTest), the unfinished ones say so
    @Test
    public void meTabShowsUserAndMenu() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        String shown = screen(main);
        assertTrue(shown, shown.contains("表友111") && shown.contains("我的主题") && shown.contains("关于我们"));
        assertNotNull(DistrictCache.findTopLevel(main));
        ((ListView) main.findViewById(R.id.lv_userItem)).performItemClick(null, 1, 1);
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
    }
}
