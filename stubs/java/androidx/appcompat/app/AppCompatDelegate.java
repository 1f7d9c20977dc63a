/*
 * Stand-in for AndroidX AppCompat's AppCompatDelegate: only the default night mode setter.
 * setDefaultNightMode keeps the mode (2 dark, 1 light) in defaultNightMode, which
 * AppCompatActivity applies to each activity it creates; -1 means none was set.
 */
package androidx.appcompat.app;

public class AppCompatDelegate {

    public static int defaultNightMode = -1;

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }
}
