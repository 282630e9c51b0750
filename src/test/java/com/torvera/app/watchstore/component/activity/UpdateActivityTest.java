/*
 * Exercises the update screen from three entry points. The main screen can open it after an
 * outdated answer from the test server. The update helper can launch it directly with a
 * VersionInfo extra. It can also be launched with no extra while the server is stopped. The tests
 * check the download toast, the saved APK file and the install intent, the failure toast for a
 * missing file, and how declining differs between optional and forced updates. The forced case
 * installs a SecurityManager that turns System.exit into an exception, so the exit can be observed
 * without ending the test JVM.
 */
package com.torvera.app.watchstore.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.VersionInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

public class UpdateActivityTest extends AppTestBase {

    // a "please update" answer opens the update screen, which fetches the newest version, downloads and installs it
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        // With the server reporting the app as outdated, launching the main screen is enough to
        // open the update screen as its next activity.
        server.setOutdated(true);
        MainActivity main = launch(MainActivity.class);
        Activity update = follow(main);
        assertTrue(screen(update).contains("价格查询新增表盘直径排序"));

        click(update.findViewById(R.id.update_yes));
        assertEquals("下载完成,请安装", ShadowToast.getTextOfLatestToast());
        // The downloaded file is expected at exactly watchstore/watchstore-20.apk under the
        // external storage directory.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "watchstore/watchstore-20.apk").exists());
        // The install request goes out as a started activity with the package-archive MIME type
        // and a content URI rather than a file path.
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    /** The update screen as MainActivity opens it for an event that carries the version. */
    private static Activity update(MainActivity main, int force) {
        VersionInfo version = new VersionInfo();
        version.setDescribe("新版本说明");
        version.setForceupdate(force);
        version.setSavedir("watchstore");
        version.setApkname("missing.apk");
        // The URL is built from the watchstore.api.url property, so this helper must run after
        // that property is set. The dl/none/missing.apk path makes the download fail, and force is
        // 0 for the optional case and 1 for the forced case below.
        version.setUrl(System.getProperty("watchstore.api.url") + "dl/none/missing.apk");
        return launch(UpdateActivity.class, new Intent(main, UpdateActivity.class).putExtra("update", version));
    }

    // a failed download says so; declining an optional update only closes the screen
    @Test
    public void failedDownloadAndOptionalDecline() throws Exception {
        MainActivity main = launch(MainActivity.class);
        Activity update = update(main, 0);
        assertTrue(screen(update).contains("新版本说明"));
        click(update.findViewById(R.id.update_yes));
        assertEquals("下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        click(update.findViewById(R.id.update_cancel));
        assertTrue(update.isFinishing());
        assertFalse(main.isFinishing());
    }

    // 确定 tapped while the newest version could not be had (server out of reach) does nothing
    @Test
    public void confirmWithoutTheVersion() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Stopping the server after the main screen is up means the update screen, launched
        // without an extra, cannot fetch the version, so its confirm button has nothing to act on.
        server.stop();
        Activity update = launch(UpdateActivity.class, new Intent(main, UpdateActivity.class));
        click(update.findViewById(R.id.update_yes));
        assertFalse(update.isFinishing());
    }

    // declining a forced update closes the main screen and exits
    @Test
    public void declinedForcedUpdateExits() throws Exception {
        MainActivity main = launch(MainActivity.class);
        Activity update = update(main, 1);
        // checkPermission is overridden to allow everything, so installing this manager blocks
        // nothing else during the click. Only checkExit throws, and it carries the exit status in
        // its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(update.findViewById(R.id.update_cancel));
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removing the manager in finally restores normal exits for the remaining tests
            // whatever the outcome.
            System.setSecurityManager(null);
        }
        // Both screens are finishing even though the exit call threw, so the cancel handler
        // finishes them before it calls exit.
        assertTrue(update.isFinishing());
        assertTrue(main.isFinishing());
    }
}
