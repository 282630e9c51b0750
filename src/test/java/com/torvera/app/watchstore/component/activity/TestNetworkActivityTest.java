/*
 * Drives the network-test screen from the guide screen's button and checks what each of its three
 * buttons reports through the log and toasts. The WEIXIN signed-in profile is set through the test
 * hook on UMShareAPI. A second test points the API address at a closed local port and records any
 * error that reaches RxJava's global handler, so a failed search that nobody handled would show up
 * there.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.plugins.RxJavaPlugins;

import android.app.Activity;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestNetworkActivityTest extends AppTestBase {

    @After
    public void signOut() {
        // Clearing the WEIXIN profile after every test keeps the profile set in the first test
        // from leaking into later tests that expect no signed-in user.
        UMShareAPI.setSignedInProfileForTest(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void guideButtonOpensNetworkAndSignInChecks() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        click(guide.findViewById(R.id.btn_test_network));
        Activity test = follow(guide);
        assertTrue(test instanceof TestNetworkActivity);

        click(test.findViewById(R.id.btn_search));
        // Only the first entry logged under the TEST tag is checked, so the search must log its
        // reply before anything else uses that tag.
        assertEquals("BaseMessage{code=0}", ShadowLog.getLogsForTag("TEST").get(0).msg);

        click(test.findViewById(R.id.btn_qq_login));
        assertEquals("失败：没有安装应用", ShadowToast.getTextOfLatestToast());

        // Setting the profile before the tap is what makes this sign-in succeed. The QQ tap above
        // has no profile and gets the not-installed failure.
        UMShareAPI.setSignedInProfileForTest(SHARE_MEDIA.WEIXIN,
                Map.of("openid", "wx-openid-111", "name", "表友小王"));
        click(test.findViewById(R.id.btn_wx_login));
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        String profile = ShadowLog.getLogsForTag("WXUSER").get(0).msg;
        assertTrue(profile, profile.contains("wx-openid-111"));
    }

    // the network check with the shop's server out of reach fails without an unhandled error
    @Test
    public void searchWithTheServerOutOfReach() {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // Port 1 on the loopback address refuses the connection, so the search fails quickly,
            // and any error its subscriber leaves unhandled lands in the list above.
            System.setProperty("watchstore.api.url", "http://127.0.0.1:1/");
            click(launch(TestNetworkActivity.class).findViewById(R.id.btn_search));
            assertTrue(unhandled.toString(), unhandled.isEmpty());
        } finally {
            // Resetting the handler in finally keeps later tests from collecting errors into this
            // list even when the assertion fails.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
