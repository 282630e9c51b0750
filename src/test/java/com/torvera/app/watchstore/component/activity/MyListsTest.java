package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.user.ProductCache;

import org.junit.Test;

public class MyListsTest extends AppTestBase {

    private static final Product WATCH = new Gson().fromJson(
            "{id:106,title:'劳力士 潜航者 126610LN',mar_price:'75600'}", Product.class);
    private static final Article NEWS = new Gson().fromJson(
            "{id:205,title:'入门机械表怎么选：天梭力洛克评测',create_time:'2018-06-03 20:00:00'}", Article.class);

    /** Logs in and opens the Me tab. */
    private static MainActivity me() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_userCentre));
        return main;
    }

    // J29: favourites list, open a row, long press and delete it
    @Test
    public void favouritesOpenAndDelete() throws Exception {
        MainActivity main = me();
        ProductCache.toggleCollectProduct(main, WATCH);
        click(main.findViewById(R.id.tv_collect));
        Activity collect = follow(main);
        String shown = screen(collect);
        assertTrue(shown, shown.contains("产品") && shown.contains("劳力士 潜航者 126610LN") && shown.contains("暂无"));

        RecyclerView list = collect.findViewById(R.id.rv_list);
        View row = list.getChildAt(0);
        click(row);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(WatchDetailsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("98000", ((Product) detail.getSerializableExtra("product")).getErshou_price());

        row.performLongClick();
        click(row.findViewById(R.id.rl_delete));
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(ProductCache.isProductCollected(collect, 106));
    }
}
