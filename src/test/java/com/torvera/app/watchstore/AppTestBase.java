package com.torvera.app.watchstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvera.app.watchstore.auth.SocialAuthManager;
import com.torvera.app.watchstore.component.activity.WatchDetailsInfoActivity;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.model.user.DaoManager;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.prefs.PrefUtil;
import com.torvera.app.watchstore.server.ShopServer;
import com.torvera.app.watchstore.sms.ResendCountdown;
import com.torvera.app.watchstore.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;

/**
 * Runs each test against a fresh shop API stand-in and fresh app singletons, with helpers to start screens
 * as a user reaches them, wait for their network work and read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopServer server;

    @Before
    public void startApp() throws Exception {
        // The sandbox outlives a test, and these singletons with it.
        for (String name : new String[]{"instance", "helper", "daoMaster", "daoSession"}) {
            // Each field name must exist in its class. Otherwise getDeclaredField throws, and
            // every test fails in setup.
            reset(DaoManager.class, name);
        }
        reset(EventBus.class, "defaultInstance");
        reset(SocialAuthManager.class, "instance");
        reset(ResendCountdown.class, "instance");
        server = ShopServer.start();
        System.setProperty("watchstore.api.url", server.baseUrl());
        pictureHostsTo(server);
        // Saved before any activity starts, so screens reading "first_in_app" see "no".
        PrefUtil.save("first_in_app", "no");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that one test's port never reaches the next; startApp sets fresh values.
        System.clearProperty("watchstore.api.url");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Plain http loads of the code's fixed picture hosts go to the stand-in; 127.0.0.1 itself goes direct. */
    static void pictureHostsTo(ShopServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
    }

    /**
     * Static fields only, since null is passed as the instance. A static final field would make
     * set throw.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Idles the main looper until the background work has been quiet for a while (5 s at most). */
    protected static void settle() {
        // Six quiet rounds in a row, 50 ms apart, end the wait. After 5 s it ends anyway, without
        // failing.
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            // Idleness is read before idle() runs, so a round that still had tasks to run never
            // counts as quiet.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !working();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // A request or image load still running on a background thread (a cold first call may take seconds).
    private static boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by name prefix. Only RUNNABLE ones count, so pool threads that
            // are waiting or sleeping don't hold up settle.
            if ((t.getName().startsWith("RxCachedThreadScheduler") || t.getName().startsWith("glide-load"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; then
        // its network work is let finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen that the given one asked for, as the system would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        // The given activity must have started something, or next is null and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, next);
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The texts that the user sees, one a line. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts shown inside one view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** Taps the shown text inside root, as a finger would: the nearest view that listens for clicks takes it. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
        // Climbs to the nearest ancestor with a click listener. One must exist, or the climb fails
        // once it passes the root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    static void collect(View view, StringBuilder out) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. EditText is a TextView, so typed text shows up too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view that reads exactly text, or null. */
    protected static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // An exact match, searched depth-first, so the first match in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The seed's user, logged in on the phone as a login would leave it. */
    protected static UserInfo loginSeedUser() {
        UserInfo user = new UserInfo();
        user.setUid(111);
        user.setMobile("13800000111");
        user.setNickname("表友111");
        UserInfoCache.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** A watch's details screen, opened with the product as the shop API sends it (as the lists pass it on). */
    protected static WatchDetailsInfoActivity watchDetails(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchDetailsInfoActivity.class);
        return launch(WatchDetailsInfoActivity.class, intent.putExtra("product", product(id)));
    }

    protected static Product product(long id) {
        // This leaves the shared client's base URL changed for whatever builds next.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        // blockingFirst waits on the calling thread. The answer must hold at least one product, or
        // get(0) throws.
        return ApiClient.getInstance().buildGsonRetrofit().create(ProductInfo.class)
                .getProductById(CommonUtils.buildSignature(), id).blockingFirst().getProducts().get(0);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code in the last SMS that the phone sent. */
    protected static String smsCode() {
        // Strips every non-digit, so the wording around the code doesn't matter, though any other
        // digits in the message would be joined in. Throws if no SMS was sent.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().replaceAll("\\D", "");
    }
}
