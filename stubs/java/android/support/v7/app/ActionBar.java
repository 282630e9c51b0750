// Stand-in for the Android support library's ActionBar (not served by any registry here): wraps the window's
// action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void hide() {
        if (mBar != null) mBar.hide();
    }
}
