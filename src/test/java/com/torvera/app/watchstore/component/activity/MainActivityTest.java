package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertTrue;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsSwitchSections() {
        MainActivity activity = launch(MainActivity.class);
        click(activity.findViewById(R.id.tv_msg));
        String news = screen(activity);
        assertTrue(news, news.contains("推荐"));
    }
}
