/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity, the base of
 * com.sytavel.sdk.SytavelSDKAppCompatActivity. A plain android.app.Activity that, when created,
 * writes the default night mode chosen through AppCompatDelegate.setDefaultNightMode (2 dark,
 * 1 light) into the night bits of its configuration's uiMode; any other value leaves the
 * configuration as it is.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public class AppCompatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int mode = AppCompatDelegate.defaultNightMode;
        if (mode == 1 || mode == 2) {
            Configuration config = new Configuration(getResources().getConfiguration());
            int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}
