/*
 * Opens the watch-identify tab and checks that option 1's title and description show by default.
 * Each of the four options is then clicked in turn; clicking one shows its title and gives it the
 * lit background while the other three get the plain one. The test ends by checking the fee
 * schedule that option 2 shows.
 */
package com.torvera.app.watchstore.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MainActivity;

import org.junit.Test;

public class WatchIdentifyFragmentTest extends AppTestBase {

    @Test
    public void optionsShowTheirDescriptionOneLitAtATime() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_watchIdentify));
        TextView title = main.findViewById(R.id.desc_title);
        TextView content = main.findViewById(R.id.desc_content);
        assertEquals("名表中介", title.getText().toString());
        assertTrue(content.getText().toString().contains("名表中介”服务"));

        int[] options = {R.id.select_1, R.id.select_2, R.id.select_3, R.id.select_4};
        String[] titles = {"名表中介", "中介收费标准", "鉴表交易保障", "钟表鉴定"};
        // Going from the last option to the first makes the first click move the highlight away
        // from the default option.
        for (int i = options.length - 1; i >= 0; i--) {
            click(main.findViewById(options[i]));
            assertEquals(titles[i], title.getText().toString());
            for (int j = 0; j < options.length; j++) {
                // getCreatedFromResId shows which drawable resource the background was made from.
                int bg = shadowOf(main.findViewById(options[j]).getBackground()).getCreatedFromResId();
                assertEquals(i == j ? R.drawable.watch_identify_button_bg1 : R.drawable.watch_identify_button_bg2, bg);
            }
        }
        click(main.findViewById(R.id.select_2));
        String fees = content.getText().toString();
        // Option 2's text lists the fee for each price band.
        assertTrue(fees, fees.contains("1.低于三万收费300元\n2.三万到四万收费400元\n3.四万到五万收费500元"));
    }
}
