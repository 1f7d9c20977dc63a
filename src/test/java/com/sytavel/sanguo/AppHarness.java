package com.sytavel.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.GameServer;
import stubs.server.HostRouter;

/**
 * Base of the app's tests: every test starts from a fresh install (the SDK's singletons cleared,
 * as a new process has them, and the application started on them), with the server stand-in reset
 * and the app's hosts routed to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static final String[] SINGLETONS = {
            "com.sytavel.sanguo.MainActivity", "com.sytavel.sdk.SytavelSDK", "app.account.AccountManager",
            "app.device.PreferenceStore", "app.device.DeviceIdentifier", "app.billing.google.BillingManager",
            "app.billing.sdk.BillingSdk", "app.sdk.bridge.SdkFacade", "app.sdk.core.SdkCallbackDispatcher",
            "app.sdk.core.flow.ViewManager", "app.sdk.core.flow.AccountLoginHelper", "app.sdk.core.flow.PaymentManager",
            "app.sdk.core.flow.RoleReporter", "app.sdk.core.flow.GoogleLogin", "app.sdk.core.flow.FacebookLoginManager",
            "app.sdk.core.flow.ReviewManager", "app.webview.client.LocalResourceLoader", "com.facebook.AccessToken",
            "com.facebook.login.LoginManager", "com.google.firebase.analytics.FirebaseAnalytics"};

    protected MainActivity activity;

    @Before
    public void freshInstall() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType() == String.class) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, type == boolean.class ? false : type == int.class ? 0
                        : type == java.util.List.class ? new ArrayList<>() : null);
            }
        }
        for (String setting : new String[]{GameServer.NEWEST_VERSION, GameServer.STORE_URL, GameServer.OFFICIAL}) {
            System.clearProperty(setting);
        }
        HostRouter.route();
        GameServer.reset();
        // The process starts again: the application's own start-up runs on the cleared state.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Starts the app as its launcher does and waits until the SDK's first view is up. */
    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> app.sdk.core.flow.ViewManager.getInstance().currentView != null);
        return activity;
    }

    /** Runs the main looper until the condition holds (worker threads post their answers there). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
