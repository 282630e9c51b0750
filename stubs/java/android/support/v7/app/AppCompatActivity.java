// Stand-in for the Android support library's AppCompatActivity (not served by any registry here): a
// FragmentActivity whose support action bar wraps the window's action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    public ActionBar getSupportActionBar() {
        // Never null here, unlike the library, which gives null when the window has no action bar.
        if (mActionBar == null) mActionBar = new ActionBar(getActionBar());
        return mActionBar;
    }
}
