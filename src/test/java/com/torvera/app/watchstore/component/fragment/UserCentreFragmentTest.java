/*
 * Covers the Me tab for a logged-in seed user. The first test checks the user's name and menu,
 * that opening the tab fills the district cache, and that a menu entry answers with a toast. The
 * second test opens the profile from the avatar, sets the address twice through the three-list
 * picker, and then logs out. Logging out finishes the profile, sends MainActivity back to the home
 * tab, and makes the Me tab ask for the password login screen.
 */
package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.component.activity.PwdLoginActivity;
import com.torvera.app.watchstore.model.entity.District;
import com.torvera.app.watchstore.model.user.DistrictCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCentreFragmentTest extends AppTestBase {

    // the Me tab shows the user and its menu and caches the districts; its entries open their
    // screens (followed in MyListsTest and SettingActivityTest), the unfinished ones say so
    @Test
    public void meTabShowsUserAndMenu() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        String shown = screen(main);
        assertTrue(shown, shown.contains("表友111") && shown.contains("我的主题") && shown.contains("关于我们"));
        // Opening the Me tab leaves top-level districts in the cache.
        assertNotNull(DistrictCache.findTopLevel(main));
        ((ListView) main.findViewById(R.id.lv_userItem)).performItemClick(null, 1, 1);
        // The menu entry at position 1 shows this toast instead of opening a screen.
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    // the avatar opens the profile, whose address picker, fed by the districts the Me tab caches, sets the
    // address; logging out there leaves the Me tab for the home tab
    @Test
    public void avatarOpensProfileAndLogOutLeavesMeTab() throws Exception {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        // Takes the permission request off the started-activity queue so that later reads of the
        // queue return the screens this test opens.
        shadowOf(main).getNextStartedActivity(); // the permission request
        click(main.findViewById(R.id.tv_userCentre));
        // Caches a level-2 city under parent 1 with no districts below it, so the picker can offer
        // a city that has no third level.
        District city = new District();
        city.setId(103);
        city.setName("珠海市");
        city.setLevel(2);
        city.setParentId(1);
        DistrictCache.saveDistrict(main, city);
        click(main.findViewById(R.id.fl_titleBar).findViewById(R.id.iv_avatar));
        // Follows the started activity to the profile screen.
        Activity info = follow(main);
        String shown = screen(info);
        assertTrue(shown, shown.contains("昵称：表友111") && shown.contains("性别：男") && shown.contains("地址：未设置"));

        click(info.findViewById(R.id.tv_address));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's view holds the province, city and district lists as its children 0, 1 and
        // 2.
        ViewGroup lists = (ViewGroup) shadowOf(picker).getView();
        ((ListView) lists.getChildAt(0)).performItemClick(null, 1, 1);
        ((ListView) lists.getChildAt(2)).performItemClick(null, 1, 1);
        // Province at position 1 and district at position 1 are clicked while the city list is
        // left untouched, giving a three-part address.
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("地址：北京市-北京市-海淀区", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
        // a city without districts in the cache: the address ends at the city
        click(info.findViewById(R.id.tv_address));
        lists = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ListView) lists.getChildAt(0)).performItemClick(null, 0, 0);
        ((ListView) lists.getChildAt(1)).performItemClick(null, 2, 2);
        // Province at position 0 with the city at position 2, the cached city that has no
        // districts, gives an address of only two parts.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("地址：广东省-珠海市", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());

        // Logging out clears the user and finishes the profile screen.
        click(info.findViewById(R.id.tv_cancleLogin));
        assertFalse(UserInfoCache.isLoggedIn(info));
        assertTrue(info.isFinishing());
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        assertFalse(screen(main), screen(main).contains("表友111"));
        click(main.findViewById(R.id.tv_userCentre));
        // With no user, tapping the Me tab starts the password login screen instead of showing the
        // tab.
        assertEquals(PwdLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
