/*
 * Tests the greenDAO-backed caches on the Robolectric application context. setUp clears
 * DaoManager's static fields by reflection, so each test builds its session against that test's
 * new database. The tests cover toggling favourites and collected articles, a compare list that
 * takes each product once, history order and its size cap, whole replacement of the catalogue and
 * its lookups by type, code and group, saving and replacing the user, and the district tree.
 */
package com.torvera.app.watchstore.model.user;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.entity.District;
import com.torvera.app.watchstore.model.entity.MyTrace;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.CollectMessage;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.ProductCompare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local caches over greenDAO, each test on a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachesTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // DaoManager keeps its helper and session in statics, which would outlive the test's database.
        for (String name : new String[]{"instance", "helper", "daoMaster", "daoSession"}) {
            Field f = DaoManager.class.getDeclaredField(name);
            f.setAccessible(true);
            // With these cleared, the next cache call rebuilds the helper and session against this
            // test's database.
            f.set(null, null);
        }
        ctx = RuntimeEnvironment.getApplication();
    }

    private static Product product(long id, String title) {
        Product p = new Product();
        p.setId(id);
        p.setTitle(title);
        // Every test product gets the same list price, so it can be read back through getMarPrice.
        p.setMar_price("68000");
        return p;
    }

    @Test
    public void favouriteTogglesOnAndOff() {
        // Toggling returns true when the product is added.
        assertTrue(ProductCache.toggleCollectProduct(ctx, product(101, "潜航者")));
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        ProductCache.toggleCollectProduct(ctx, product(102, "日志型"));
        assertTrue(ProductCache.isProductCollected(ctx, 101));
        // The list is newest first: 102, added after 101, comes back at index 0.
        assertEquals("日志型", ProductCache.getCollectedProducts(ctx).get(0).getTitle());
        assertEquals("68000", ProductCache.getCollectedProducts(ctx).get(1).getMarPrice());

        // A second toggle of the same id removes it and returns false.
        assertFalse(ProductCache.toggleCollectProduct(ctx, product(101, "潜航者")));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(ProductCache.isProductCollected(ctx, 101));
        assertEquals(1, ProductCache.getCollectedProducts(ctx).size());

        Article a = new Gson().fromJson("{\"id\":7,\"title\":\"新表\",\"desc\":\"摘要\",\"cover\":\"/a7.jpg\"}", Article.class);
        CollectMessageCache.toggleCollect(ctx, a);
        CollectMessage saved = CollectMessageCache.listAll(ctx).get(0);
        // The article's desc and cover are stored as the intro and image URI.
        assertEquals("摘要", saved.getIntro());
        assertEquals("/a7.jpg", saved.getImgUri());
        assertTrue(CollectMessageCache.isCollected(ctx, 7));
        CollectMessageCache.toggleCollect(ctx, a);
        assertFalse(CollectMessageCache.isCollected(ctx, 7));
    }

    @Test
    public void compareListTakesEachProductOnce() {
        assertTrue(ProductCache.addToCompare(ctx, product(101, "潜航者")));
        // Adding the same id twice returns false and shows a toast.
        assertFalse(ProductCache.addToCompare(ctx, product(101, "潜航者")));
        assertEquals("已在列表中", ShadowToast.getTextOfLatestToast());
        assertTrue(ProductCache.addToCompare(ctx, product(102, "日志型")));

        List<ProductCompare> list = ProductCache.getCompareProducts(ctx);
        assertEquals(2, list.size());
        // The compare list is also newest first.
        assertEquals(102, list.get(0).getId());
        ProductCache.removeFromCompare(ctx, list.get(0));
        assertFalse(ProductCache.isInCompare(ctx, 102));
        assertTrue(ProductCache.isInCompare(ctx, 101));
    }

    private static MyTrace trace(long id) {
        MyTrace t = new MyTrace();
        t.setId(id);
        t.setTitle("t" + id);
        t.setType(1);
        return t;
    }

    @Test
    public void historyKeepsRepeatsSortsByIdAndDropsTheOldestPastTheCap() {
        // Adds 5, 9, 7, 9; the repeated 9 is kept twice.
        for (long id : new long[]{5, 9, 7, 9}) {
            MyTraceCache.addTrace(ctx, trace(id));
        }
        List<Long> ids = new ArrayList<>();
        for (MyTrace t : MyTraceCache.getTraces(ctx)) {
            ids.add(t.getId());
        }
        // Traces come back by id, largest first, not in the order they were added.
        assertEquals(Arrays.asList(9L, 9L, 7L, 5L), ids);

        MyTraceCache.clearTraces(ctx);
        for (long id = 1; id <= 102; id++) {
            MyTraceCache.addTrace(ctx, trace(id));
        }
        List<MyTrace> traces = MyTraceCache.getTraces(ctx);
        // Ids 2 to 102 are 101 rows; that equals MAX_TRACES + 1 only when MAX_TRACES is 100, and
        // the oldest id, 1, is the one dropped.
        assertEquals(MyTraceCache.MAX_TRACES + 1, traces.size());
        assertEquals(102, traces.get(0).getId());
        assertEquals(2, traces.get(traces.size() - 1).getId());
    }

    private static CommonInfo info(long id, String title, int type, long code, long groupId) {
        CommonInfo c = new CommonInfo();
        c.setId(id);
        c.setTitle(title);
        c.setType(type);
        c.setCode(code);
        c.setGroupId(groupId);
        return c;
    }

    @Test
    public void catalogueIsReplacedWholeAndLookedUpByTypeCodeAndGroup() {
        CommonInfoCache.replaceAll(ctx, Arrays.asList(info(1, "旧", 20, 38, 0), info(2, "旧2", 19, 21, 0)));
        // The second replaceAll removes every row of the first, so id 1 is gone.
        CommonInfoCache.replaceAll(ctx, Arrays.asList(
                info(501, "劳力士", 20, 38, 0), info(502, "欧米茄", 20, 39, 0),
                info(601, "潜航者", 20, 0, 501), info(2101, "1-5万", 19, 21, 0), info(1490, "精钢", 0, 149, 0)));

        assertEquals(5, CommonInfoCache.count(ctx));
        assertNull(CommonInfoCache.findById(ctx, 1));
        // Three rows have type 20, including the series row whose code is 0.
        assertEquals(3, CommonInfoCache.findByType(ctx, 20).size());
        assertEquals("劳力士", CommonInfoCache.findByTypeAndCode(ctx, 20, 38).get(0).getTitle());
        assertEquals(2101, CommonInfoCache.findByTypeAndCode(ctx, 19, 21).get(0).getId());
        assertEquals(1490, CommonInfoCache.findByCode(ctx, 149).get(0).getId());
        assertEquals("潜航者", CommonInfoCache.findByGroupId(ctx, 501).get(0).getTitle());
        assertEquals("欧米茄", CommonInfoCache.getTitleById(ctx, 502));
        // An unknown id gives the fallback title.
        assertEquals("暂无", CommonInfoCache.getTitleById(ctx, 999));

        // Saving an existing id updates that row; the count stays at 5.
        CommonInfoCache.saveInfo(ctx, info(502, "欧米茄OMEGA", 20, 39, 0));
        assertEquals("欧米茄OMEGA", CommonInfoCache.getTitleById(ctx, 502));
        assertEquals(5, CommonInfoCache.count(ctx));

        // A reader during a replace sees the old catalogue or the new one, never a part of it.
        List<CommonInfo> next = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            next.add(info(3000 + i, "表" + i, 20, 38, 0));
        }
        // The replace runs on another thread while this thread keeps counting rows.
        Thread sync = new Thread(() -> CommonInfoCache.replaceAll(ctx, next));
        sync.start();
        while (sync.isAlive()) {
            long n = CommonInfoCache.count(ctx);
            // Any count other than 5 or 200 fails, so replaceAll must delete and insert in one
            // step that readers cannot see halfway through.
            assertTrue("read " + n + " rows", n == 5 || n == 200);
        }
        assertEquals(200, CommonInfoCache.count(ctx));
    }

    private static UserInfo user(long id, String nickname) {
        UserInfo u = new UserInfo();
        u.setId(id);
        u.setUid((int) id);
        u.setNickname(nickname);
        // The id is appended to the mobile prefix, so id 13 gives "138000013".
        u.setMobile("1380000" + id);
        return u;
    }

    @Test
    public void userSavesUpdatesLogsOutAndIsReplaced() {
        assertFalse(UserInfoCache.isLoggedIn(ctx));
        UserInfoCache.saveUser(ctx, user(12, "tom"));
        assertTrue(UserInfoCache.isLoggedIn(ctx));
        // Saving the same id again updates the stored user instead of adding a second one.
        UserInfoCache.saveUser(ctx, user(12, "tommy"));
        assertEquals("tommy", UserInfoCache.getUser(ctx).getNickname());

        UserInfoCache.logout(ctx);
        assertFalse(UserInfoCache.isLoggedIn(ctx));

        UserInfoCache.saveUser(ctx, user(12, "tom"));
        // replaceUser stores a user with a different id in place of the current one.
        UserInfoCache.replaceUser(ctx, user(13, "ann"));
        assertEquals(13, UserInfoCache.getUser(ctx).getUid());
        assertEquals("138000013", UserInfoCache.getUser(ctx).getMobile());
        UserInfoCache.deleteUser(ctx, UserInfoCache.getUser(ctx));
        // After deleteUser, getUser returns null.
        assertNull(UserInfoCache.getUser(ctx));
    }

    private static District district(long id, String name, int level, long parentId) {
        District d = new District();
        d.setId(id);
        d.setName(name);
        d.setLevel(level);
        d.setParentId(parentId);
        return d;
    }

    @Test
    public void districtTreeByLevelAndParent() {
        // A fresh database starts with no districts.
        assertTrue(DistrictCache.isEmpty(ctx));
        DistrictCache.saveAllDistricts(ctx, Arrays.asList(
                district(44, "广东", 1, 0), district(11, "北京", 1, 0),
                district(4403, "深圳", 2, 44), district(440305, "南山区", 3, 4403)));

        assertFalse(DistrictCache.isEmpty(ctx));
        assertEquals(2, DistrictCache.findTopLevel(ctx).size());
        assertEquals("深圳", DistrictCache.findByParentId(ctx, 44).get(0).getName());
        assertEquals("南山区", DistrictCache.findByParentId(ctx, 4403).get(0).getName());
        // A district with no children gives null, not an empty list.
        assertNull(DistrictCache.findByParentId(ctx, 11));

        DistrictCache.saveAllDistricts(ctx, Arrays.asList(district(31, "上海", 1, 0)));
        // saveAllDistricts replaces the whole set, so only the one new province remains at the top
        // level.
        assertEquals(1, DistrictCache.findTopLevel(ctx).size());
        DistrictCache.clearDistricts(ctx);
        assertTrue(DistrictCache.isEmpty(ctx));
    }
}
