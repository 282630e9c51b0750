/*
 * Exercises the main screen: tab switching, recreation, the Me tab's login gate, the permission
 * request, back-press handling and the catalogue sync on launch. Tabs are checked by the text on
 * screen and by each tab view's selected state. The tab sound is read by reflection from the
 * activity's SoundPool field and checked through its Robolectric shadow. The catalogue test seeds
 * CommonInfoCache with a stale entry and checks that launching replaces the cached contents.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.user.CommonInfoCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * The exact permissions the main screen must request; assertArrayEquals also checks their
     * order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void tabsSwitchSectionsWithSound() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // The home tab is the one shown first, recognised by its 特别推荐 text.
        assertTrue(screen(activity).contains("特别推荐"));

        click(activity.findViewById(R.id.tv_msg));
        String news = screen(activity);
        assertTrue(news, news.contains("推荐") && news.contains("导购"));
        // The home text is gone from the screen, so switching replaces the visible section rather
        // than adding to it.
        assertFalse(news.contains("特别推荐"));
        assertTrue(activity.findViewById(R.id.tv_msg).isSelected());
        assertFalse(activity.findViewById(R.id.tv_home).isSelected());

        // The tab's sound plays once SoundPool has loaded it.
        Field pool = MainActivity.class.getDeclaredField("soundPool");
        // soundPool is private, so setAccessible lets the test reach the activity's own pool and
        // drive its shadow.
        pool.setAccessible(true);
        shadowOf((SoundPool) pool.get(activity)).notifyResourceLoaded(R.raw.main_tab_sound, true);
        assertTrue(shadowOf((SoundPool) pool.get(activity)).wasResourcePlayed(R.raw.main_tab_sound));
        // at a tenth of full volume
        assertEquals(0.1f, shadowOf((SoundPool) pool.get(activity)).getResourcePlaybacks(R.raw.main_tab_sound).get(0).leftVolume, 0.001f);

        click(activity.findViewById(R.id.tv_watchIdentify));
        String identify = screen(activity);
        assertTrue(identify, identify.contains("名表中介"));
        assertFalse(identify.contains("导购"));
    }

    // a main screen recreated (rotation, restore) holds one page per tab, and the tabs switch them
    @Test
    public void recreatedMainScreenKeepsOnePagePerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // settle runs pending main-looper work so that the tab pages exist before recreation.
        settle();
        MainActivity activity = controller.recreate().get();
        settle();
        // Five children, one per tab; any extra child would mean restored pages were added again
        // beside new ones.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.fl_fragmentContainer)).getChildCount());
        click(activity.findViewById(R.id.tv_msg));
        String news = screen(activity);
        // After recreation the news tab still switches the visible page.
        assertTrue(news, news.contains("导购") && !news.contains("特别推荐"));
    }

    @Test
    public void meTabNeedsLogin() {
        MainActivity guest = launch(MainActivity.class);
        shadowOf(guest).getNextStartedActivity(); // the permission request
        click(guest.findViewById(R.id.tv_userCentre));
        // A guest tapping the Me tab is sent to the password login screen, and the selection stays
        // on home.
        assertEquals(PwdLoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guest.findViewById(R.id.tv_userCentre).isSelected());
        assertTrue(guest.findViewById(R.id.tv_home).isSelected());

        loginSeedUser();
        MainActivity member = launch(MainActivity.class);
        shadowOf(member).getNextStartedActivity(); // the permission request
        click(member.findViewById(R.id.tv_userCentre));
        // A logged-in user gets no redirect, and the Me page shows the seed user's nickname.
        assertNull(shadowOf(member).getNextStartedActivity());
        assertTrue(member.findViewById(R.id.tv_userCentre).isSelected());
        assertTrue(screen(member), screen(member).contains("表友111"));
    }

    @Test
    public void permissionsAskedOnlyWhileOneIsMissing() {
        MainActivity activity = launch(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // On a first launch with nothing granted, request code 101 asks for the whole PERMISSIONS
        // list.
        assertEquals(101, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With every permission granted, a fresh launch requests nothing.
        assertNull(shadowOf(launch(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity activity = launch(MainActivity.class);
        // Only one press: a second one within two seconds ends the process.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Idling two seconds lets the warning toast post, and the screen is still not finishing
        // after a single press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void catalogueSyncReplacesTheCache() {
        Application app = RuntimeEnvironment.getApplication();
        CommonInfo stale = new CommonInfo();
        stale.setId(9999);
        stale.setTitle("旧品牌");
        stale.setType(20);
        stale.setCode(38);
        // A stale brand is cached under type 20 and code 38 before launch, so its absence
        // afterwards shows the sync replaced the cache instead of merging into it.
        CommonInfoCache.saveInfo(app, stale);

        MainActivity activity = launch(MainActivity.class);
        assertNull(CommonInfoCache.findById(app, 9999));
        List<String> top = new ArrayList<>();
        for (CommonInfo info : CommonInfoCache.findByTypeAndCode(app, 20, 38)) {
            top.add(info.getTitle());
        }
        // The synced entries for type 20 and code 38 come back in exactly this order.
        assertEquals(List.of("百达翡丽", "江诗丹顿", "爱彼"), top);
        assertEquals("鹦鹉螺", CommonInfoCache.getTitleById(app, 601));
        String home = screen(activity);
        // The home screen is built from the synced catalogue, not from the stale entry.
        assertTrue(home, home.contains("爱彼") && !home.contains("旧品牌"));
    }
}
