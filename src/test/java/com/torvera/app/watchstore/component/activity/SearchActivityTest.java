/*
 * Tests the search flow: the entry screen, the combined results screen, and the product-only,
 * news-only and forum searches. A search is run by typing into a box, sending the IME search
 * action and settling. Results are read from screen() text and from RecyclerView adapters. Taps on
 * results are checked through the intents recorded on the main activity. find() locates a visible
 * TextView by its exact text, so taps land only on text a user could see. Prices show as a login
 * prompt unless loginSeedUser() ran first.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Article;
import com.torvera.app.watchstore.model.http.Product;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTestBase {

    /** The shown text view whose text is exactly the given one. */
    private static TextView find(View view, String text) {
        // A hidden view is skipped with its whole subtree. The walk is depth-first and returns the
        // first match in child order, or null.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * When the text is not shown, the test fails with the whole screen text in the message, so a
     * missing result is easy to read.
     */
    private static TextView find(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not in\n" + screen(activity), view != null);
        return view;
    }

    /**
     * Fires the IME_ACTION_SEARCH editor action, the same path as the keyboard's search key; there
     * is no search button click.
     */
    private static void search(Activity activity, int box, String text) {
        type(activity, box, text);
        ((EditText) activity.findViewById(box)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private SearchActivity openSearch(MainActivity main) throws Exception {
        // Clears intents that main has already started, so follow(main) reaches the search screen.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.et_search));
        return (SearchActivity) follow(main);
    }

    @Test
    public void searchAllByHotKeywordOpensProductsAndArticles() throws Exception {
        MainActivity main = launch(MainActivity.class);
        SearchActivity search = openSearch(main);

        // Tapping a hot keyword only fills the box; nothing starts until the search action is
        // sent.
        click(find(search, "劳力士"));
        assertEquals("劳力士", ((EditText) search.findViewById(R.id.search_keywords)).getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());

        search(search, R.id.search_keywords, "劳力士");
        Activity detail = follow(search);
        String shown = screen(detail);
        // Logged out, the results hold products and articles that match the keyword, no other
        // brand, and the login prompt in place of prices.
        assertTrue(shown, shown.contains("劳力士 潜航者") && shown.contains("劳力士 日志型"));
        assertTrue(shown, shown.contains("资讯") && shown.contains("巴塞尔表展：劳力士发布新款潜航者"));
        assertFalse(shown, shown.contains("欧米茄 超霸"));
        assertTrue(shown, shown.contains("登录后显示"));

        click(find(detail, "劳力士 潜航者 126610LN"));
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchDetailsInfoActivity.class.getName(), product.getComponent().getClassName());
        // The tapped product must be id 106 and the tapped article id 202, each passed as a
        // Serializable extra.
        assertEquals(106, ((Product) product.getSerializableExtra("product")).getId());

        click(find(detail, "巴塞尔表展：劳力士发布新款潜航者"));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(202, ((Article) article.getSerializableExtra("article")).getId());

        // A new search on the result screen replaces the list.
        search(detail, R.id.et_searchFrame, "欧米茄");
        shown = screen(detail);
        assertTrue(shown, shown.contains("欧米茄 超霸") && !shown.contains("劳力士 潜航者"));

        click(detail.findViewById(R.id.btn_cancle));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void emptySearchDoesNothingAndLoginShowsPrices() throws Exception {
        // Logged in, so real prices appear instead of the login prompt.
        loginSeedUser();
        SearchActivity search = launch(SearchActivity.class);
        // An empty keyword on the entry screen starts no activity.
        search(search, R.id.search_keywords, "");
        assertNull(shadowOf(search).getNextStartedActivity());

        Intent intent = new Intent(search, SearchDetailActivity.class).putExtra("keyword", "潜航者");
        SearchDetailActivity detail = launch(SearchDetailActivity.class, intent);
        // After an empty search, the screen opened with the 潜航者 keyword still shows that watch
        // with both prices.
        search(detail, R.id.et_searchFrame, "");
        String shown = screen(detail);
        assertTrue(shown, shown.contains("劳力士 潜航者") && shown.contains("98000") && shown.contains("90000"));
        assertFalse(shown, shown.contains("登录后显示"));
    }

    @Test
    public void resultHeadersKeepTheirTitles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("keyword", "劳力士");
        RecyclerView list = launch(SearchDetailActivity.class, intent).findViewById(R.id.rv_searchAllResultList);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Scans from position 1 for the next item whose view type matches position 0, the products
        // header; that index is the articles header. With two products at 1 and 2, for example,
        // the loop stops at 3.
        int articles = 1;
        while (adapter.getItemViewType(articles) != adapter.getItemViewType(0)) {
            articles++;
        }
        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        // Binding one holder to the articles header and then to position 0 checks that rebinding
        // restores the products title and does not keep the articles one.
        adapter.onBindViewHolder(header, articles);
        adapter.onBindViewHolder(header, 0);
        assertEquals("产品", ((TextView) header.itemView.findViewById(R.id.tv_typeName)).getText().toString());
    }

    @Test
    public void searchProductsOnly() throws Exception {
        SearchActivity search = openSearch(launch(MainActivity.class));
        click(search.findViewById(R.id.search_product));
        Activity products = follow(search);

        // On the product-only screen an empty keyword lists nothing.
        search(products, R.id.et_searchFrame, "");
        RecyclerView list = products.findViewById(R.id.rv_productList);
        assertEquals(0, list.getAdapter().getItemCount());

        // 潜水 matches products of two brands and no others, so the list holds exactly two rows.
        search(products, R.id.et_searchFrame, "潜水");
        String shown = screen(products);
        assertTrue(shown, shown.contains("劳力士 潜航者") && shown.contains("欧米茄 海马"));
        assertEquals(2, list.getAdapter().getItemCount());

        click(products.findViewById(R.id.btn_cancle));
        assertTrue(products.isFinishing());
    }

    @Test
    public void searchNewsOnly() throws Exception {
        MainActivity main = launch(MainActivity.class);
        SearchActivity search = openSearch(main);
        click(search.findViewById(R.id.search_news));
        Activity news = follow(search);

        // The news-only search returns articles containing 保养 and leaves out an article without
        // it.
        search(news, R.id.et_searchFrame, "保养");
        String shown = screen(news);
        assertTrue(shown, shown.contains("腕表保养：机械表多久保养一次"));
        assertFalse(shown, shown.contains("巴塞尔表展"));

        // The tapped article must be id 211.
        click(find(news, "腕表保养：机械表多久保养一次"));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(211, ((Article) article.getSerializableExtra("article")).getId());

        click(news.findViewById(R.id.btn_cancle));
        assertTrue(news.isFinishing());
    }

    @Test
    public void forumSearchOpensAndCloses() throws Exception {
        SearchActivity search = openSearch(launch(MainActivity.class));
        click(search.findViewById(R.id.search_discuz));
        Activity forum = follow(search);
        assertTrue(forum instanceof SearchForumActivity);
        // The forum list holds 20 items as soon as it opens, before any search.
        assertEquals(20, ((RecyclerView) forum.findViewById(R.id.rv_forumList)).getAdapter().getItemCount());
        click(forum.findViewById(R.id.btn_cancle));
        assertTrue(forum.isFinishing());
    }
}
