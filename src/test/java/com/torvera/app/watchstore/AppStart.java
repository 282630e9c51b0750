package com.torvera.app.watchstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.torvera.app.watchstore.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start under the host: runs the shop API stand-in, launches the manifest's launcher activity under
 * Robolectric, lets the network work finish, prints the texts on screen and writes target/app-start.png, then does the same for the news and price tabs.
 * Run it with the README's start command; `mvn test` does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        // Set before the launcher activity is built, ahead of its first requests.
        System.setProperty("watchstore.api.url", server.baseUrl());
        AppTestBase.pictureHostsTo(server);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher is read from the manifest rather than named here, so a change of
            // launcher needs no change in this test.
            Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
            // Lets the requests and picture loads started by setup finish before the screen is
            // read.
            AppTestBase.settle();
            show(activity, launcher.getSimpleName(), "app-start");
            // A screen the launcher starts is only reported, not launched.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("== it then opened " + next.getComponent().getShortClassName());
            }
            // The news and price tabs, filled from the stand-in too.
            int[] tabs = {R.id.tv_msg, R.id.tv_priceFind};
            String[] names = {"app-start-news", "app-start-price"};
            for (int i = 0; i < tabs.length; i++) {
                // The tabs are clicked on the launcher activity, so its layout must hold both ids;
                // otherwise findViewById gives null and the test fails.
                activity.findViewById(tabs[i]).performClick();
                AppTestBase.settle();
                show(activity, ((TextView) activity.findViewById(tabs[i])).getText() + " tab", names[i]);
            }
        } finally {
            server.stop();
        }
    }

    /** Prints the texts on screen and writes the screen as target/NAME.png. */
    static void show(Activity activity, String title, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        AppTestBase.collect(root, texts);
        System.out.println("== " + title + " on screen ==\n" + texts);
        // The decor view must have been laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist, since
        // FileOutputStream creates no folders.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }
}
