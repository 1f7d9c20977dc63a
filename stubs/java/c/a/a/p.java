/*
 * Stand-in for AndroidX AppCompat's AppCompatDelegate (obfuscated name c.a.a.p): only the default
 * night mode setter. c(mode) keeps the mode (2 dark, 1 light) in defaultNightMode, which
 * c.a.a.n applies to each activity it creates; -1 means none was set.
 */
package c.a.a;

public class p {

    public static int defaultNightMode = -1;

    public static void c(int mode) {
        defaultNightMode = mode;
    }
}
