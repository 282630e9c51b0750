/*
 * Hosts the app's five bottom tabs, each backed by one fragment that stays attached and is only
 * hidden or shown. onCreate finds the tab views, asks for runtime permissions and opens the guide
 * on first launch. initFragments then builds the parallel fragments and tabViews lists, shows tab
 * 0 and fetches common info in the background. Tab clicks and EventBus events all end in showTab,
 * which uses currentTab to hide the fragment last shown. Leaving by back needs two presses within
 * two seconds, tracked by a static flag that a delayed Handler message clears.
 */
package com.torvera.app.watchstore.component.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.fragment.HomeFragment;
import com.torvera.app.watchstore.component.fragment.MessageFragment;
import com.torvera.app.watchstore.component.fragment.PriceFindFragment;
import com.torvera.app.watchstore.component.fragment.UserCentreFragment;
import com.torvera.app.watchstore.component.fragment.WatchIdentifyFragment;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.prefs.PrefUtil;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.util.Navigator;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.events.ExitEvent;
import com.torvera.app.watchstore.model.events.FindByBrandEvent;
import com.torvera.app.watchstore.model.events.GotoActivityEvent;
import com.torvera.app.watchstore.model.events.ReloadUserInfoEvent;
import com.torvera.app.watchstore.model.events.UpdateEvent;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.intf.CommonInfoIntf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout tabContainer;
    private TextView homeTab;
    private TextView msgTab;
    private TextView priceFindTab;
    private TextView watchIdentifyTab;
    private TextView userCentreTab;
    /**
     * tabViews and fragments are parallel lists in the order home, message, price find, watch
     * identify, user centre, so index i is both a tab's view and its fragment; showTab and
     * onEventFindByBrand rely on that order.
     */
    private List<TextView> tabViews;
    private List<Fragment> fragments;

    private FragmentManager fragmentManager;
    /**
     * Index of the fragment now shown; it starts at 0, so the first showTab(0) hides and shows the
     * same fragment in one transaction, which leaves it visible.
     */
    private int currentTab;

    private SoundPool soundPool;
    private float volume;

    /**
     * Static, so the flag is shared by every MainActivity instance; it is true only during the two
     * seconds after a first back press.
     */
    private static boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        userCentreTab = (TextView) findViewById(R.id.tv_userCentre);
        watchIdentifyTab = (TextView) findViewById(R.id.tv_watchIdentify);
        priceFindTab = (TextView) findViewById(R.id.tv_priceFind);
        msgTab = (TextView) findViewById(R.id.tv_msg);
        homeTab = (TextView) findViewById(R.id.tv_home);
        tabContainer = (FrameLayout) findViewById(R.id.fl_fragmentContainer);

        // initFragments reads the tab view fields found above to fill tabViews, and bindTabClicks
        // follows it because onClick needs tabViews and fragmentManager.
        checkPermissions();
        checkFirstLaunch();
        initFragments();
        bindTabClicks();
    }

    private void bindTabClicks() {
        homeTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        priceFindTab.setOnClickListener(this);
        watchIdentifyTab.setOnClickListener(this);
        userCentreTab.setOnClickListener(this);
    }

    private void initFragments() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new MessageFragment());
        fragments.add(new PriceFindFragment());
        fragments.add(new WatchIdentifyFragment());
        fragments.add(new UserCentreFragment());

        fragmentManager = getSupportFragmentManager();

        // add fragments to fragment manager once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment is added and then hidden in one transaction, so later tab switches only
        // hide and show and never recreate them; a recreated activity takes back the ones
        // restored under their tags instead of adding new ones.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragmentManager.findFragmentByTag("tab" + i) != null) {
                fragments.set(i, fragmentManager.findFragmentByTag("tab" + i));
            } else {
                // The tag is "tab" plus the list index, e.g. "tab2" for the price find fragment,
                // which is how a recreated activity finds it again.
                transaction.add(R.id.fl_fragmentContainer, fragments.get(i), "tab" + i);
            }
            transaction.hide(fragments.get(i));
        }
        // commit runs later on the main thread, but the showTab transaction below is queued after
        // it, so the fragments are added before any is shown.
        transaction.commit();

        tabViews = new ArrayList<TextView>();
        tabViews.add(homeTab);
        tabViews.add(msgTab);
        tabViews.add(priceFindTab);
        tabViews.add(watchIdentifyTab);
        tabViews.add(userCentreTab);

        tabViews.get(0).setSelected(true);
        showTab(0);

        // Up to five sounds can play at once on the music stream; the last argument is the
        // sample-rate quality, 0 being the default.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // One tenth of full volume; SoundPool.play takes volumes from 0 to 1.
        volume = 0.1f;
        // Started once the tabs are set up; the request runs in the background and does not hold
        // up onCreate.
        loadCommonInfo();
    }

    @Override
    public void onClick(View view) {
        // if the clicking tab is user centre tab
        // and current user is not logged in,
        // prompt the user to log in first
        if (view.getId() == R.id.tv_userCentre && !UserInfoCache.isLoggedIn(this)) {
            // Returning before setSelectedTab leaves the previous tab highlighted and shown while
            // the login screen opens.
            Navigator.openLogin(this);
            return;
        }

        setSelectedTab((TextView) view);
        playTabSound();

        // Finds the clicked tab's index by scanning for the one selected view; setSelectedTab
        // leaves exactly one selected, and tab stays 0 if none matches.
        int tab = 0;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i).isSelected()) {
                tab = i;
                break;
            }
        }
        showTab(tab);
    }

    private void setSelectedTab(TextView selectedTab) {
        // Clearing every tab first keeps at most one selected, which the scan in onClick depends
        // on.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(false);
        }

        selectedTab.setSelected(true);
    }

    /**
     * index must be a valid position in both lists, 0 to 4; e.g. showTab(2) selects the price find
     * tab, swaps out fragments.get(currentTab) for the price find fragment and stores 2.
     */
    public void showTab(int index) {

        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(false);
        }
        tabViews.get(index).setSelected(true);

        // hide the current tab's fragment and show the chosen one
        fragmentManager.beginTransaction()
                .hide(fragments.get(currentTab))
                .show(fragments.get(index))
                .commit();

        // Remembered so the next call knows which fragment to hide.
        currentTab = index;
    }

    private void playTabSound() {
        // The sample is loaded on each click and played only from the load-complete callback,
        // since SoundPool can only play a sample once it has loaded.
        int soundId = soundPool.load(this, R.raw.main_tab_sound, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Arguments are left and right volume, priority 1, loop 0 (play once) and rate 1
                // (normal speed).
                soundPool.play(soundId, volume, volume, 1, 0, 1);
            }
        });
    }

    private void checkFirstLaunch() {
        // An empty stored value means the key was never saved, which marks the first launch.
        String firstIn = PrefUtil.load("first_in_app", "");
        if (TextUtils.isEmpty(firstIn)) {
            // The flag is saved before the guide opens, so later launches skip the guide.
            PrefUtil.save("first_in_app", "no");
            Navigator.openGuide(this);
        }
    }

    private void checkPermissions() {
        // Runtime permission checks exist only from API 23; earlier versions grant permissions at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissions[] = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };

            // As soon as one permission is missing, the whole array is requested with code 101 and
            // the loop stops, so one request covers every missing permission.
            for (String perm : permissions) {
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded sounds; the pool is not usable after this.
        soundPool.release();

        // Unregistering stops EventBus from delivering events to, and holding on to, this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to super; the grant results are not acted on here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void loadCommonInfo() {
        // Sets the base URL on the shared client before building the Retrofit service from it.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        // Sends a signature and the number of cached entries. Both subscribeOn and observeOn use
        // the io scheduler, so the consumer and CommonInfoCache.replaceAll run off the main
        // thread. Errors go to ErrorHandler.doOnError and are then replaced by the fallback from
        // commonInfoListErrorHandler.
        ApiClient.getInstance()
                .buildGsonRetrofit()
                .create(CommonInfoIntf.class)
                .getCommonInfo(CommonUtils.buildSignature(), CommonInfoCache.count(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.commonInfoListErrorHandler.onErrorResumeNext())
                .subscribe(new io.reactivex.functions.Consumer<List<CommonInfo>>() {

                    @Override
                    public void accept(List<CommonInfo> commonInfoList) throws Exception {
                        // A null list leaves the existing cache untouched.
                        if (commonInfoList != null) {
                            CommonInfoCache.replaceAll(MainActivity.this, commonInfoList);
                        }
                    }
                }, ErrorHandler.doOnError());
    }

    /**
     * Delivered on the main thread because the handler switches fragments and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReloadUserInfo(ReloadUserInfoEvent event) {
        // a logged-out user can't stay on the user centre tab
        if (!UserInfoCache.isLoggedIn(this)) {
            showTab(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGotoActivity(GotoActivityEvent event) {
        // A null intent is ignored rather than passed to startActivity.
        if (event.getIntent() != null) {
            startActivity(event.getIntent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for back, so the default back action never finishes the activity;
        // handleBackPress decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // Example: a press at 0 s sets the flag and posts a message due at 2 s; a second press at
        // 1.5 s finds the flag set and exits, while one at 2.5 s finds it cleared and starts over.
        if (!exitPending) {
            exitPending = true;
            CommonUtils.showToast(getApplicationContext(), "再按一次退出程序");

            // Any message clears the flag; 2 * 1000 ms is the window for the second press.
            exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
        } else {
            finish();
            // finish alone would close only this activity; System.exit then ends the whole
            // process.
            System.exit(0);
        }
    }

    /**
     * Built with no Looper, so it binds to the thread that constructs the activity, the main
     * thread, and handleMessage runs there.
     */
    private Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            exitPending = false;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFindByBrand(FindByBrandEvent event) {
        // Switches to the price find tab before passing the brand id, so the fragment is showing
        // when it selects the brand. The cast relies on index 2 holding the PriceFindFragment,
        // whether built or restored under tag "tab2" in initFragments.
        setSelectedTab(priceFindTab);
        showTab(2);

        ((PriceFindFragment) fragments.get(2)).selectBrand(event.getBrandId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(UpdateEvent event) {
        Intent intent = new Intent(this, UpdateActivity.class);
        // The "update" extra is added only when version info exists; UpdateActivity opens either
        // way.
        if (event.getVersionInfo() != null) {
            intent.putExtra("update", event.getVersionInfo());
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExit(ExitEvent event) {
        // Closes only this activity, unlike the double back press, which also ends the process.
        finish();
    }
}
