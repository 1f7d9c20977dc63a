/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity (obfuscated name c.a.a.n), the base of
 * com.sytavel.sdk.SytavelSDKAppCompatActivity. A plain android.app.Activity that, when created,
 * writes the default night mode chosen through p.c (2 dark, 1 light) into the night bits of its
 * configuration's uiMode; any other value leaves the configuration as it is.
 */
package c.a.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public class n extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int mode = p.defaultNightMode;
        if (mode == 1 || mode == 2) {
            Configuration config = new Configuration(getResources().getConfiguration());
            int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}
