// Stand-in for the support library's AppCompatActivity: a plain platform Activity whose
// getSupportActionBar() hands on to the platform action bar (the theme provides it).
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    /** The platform action bar wrapped; null when the window has none, as in the real library. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar platformBar = getActionBar();
        if (platformBar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.platformBar != platformBar) {
            supportActionBar = new ActionBar(platformBar);
        }
        return supportActionBar;
    }
}
