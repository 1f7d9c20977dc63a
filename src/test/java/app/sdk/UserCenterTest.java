/*
 * Exercises the SDK's user centre from a logged-in game. Most tests register a player through the
 * register view, then drive the centre in one of three ways: through the SDK API, through the game
 * page's prompts, or through the UserCenterJsInterface that the centre's WebView exposes as
 * "SytavelSDK". Outcomes are read from several places: the last URL loaded into that WebView (page
 * callbacks arrive as "javascript:" URLs), the views attached to the activity's window manager,
 * toasts and dialogs, and the request lines GameServer keeps. Where a test must see which game
 * callbacks fire, a proxy recorder replaces the SDK callback delegate.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewService;
import com.google.android.play.core.tasks.Task;
import com.sytavel.sanguo.AppHarness;
import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.SytavelSDKCallBack;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.account.AccountManager;
import app.device.PreferenceStore;
import app.login.RegisterView;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.ReviewInfoListener;
import app.sdk.core.flow.ReviewLaunchListener;
import app.sdk.core.flow.ReviewManager;
import app.sdk.core.flow.ViewManager;
import app.sdk.core.view.AutoLoginView;
import app.sdk.core.view.UserCenterJsInterface;
import app.sdk.core.view.UserCenterView;
import app.sdk.core.view.floating.FloatWindowView;
import stubs.server.GameServer;

/** The user centre, its page's calls, the float ball, language, theme and review. */
public class UserCenterTest extends AppHarness {
    /**
     * Filled by recorder(), one entry per SytavelSDKCallBack call in call order; JUnit builds a
     * new test instance per test, so each test starts with an empty list.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Every interface method lands in the one handler, so the recorder follows the callback
     * interface without listing its methods; each call is recorded as "name[args]", e.g.
     * onUpdateLanguage("zh_TW") gives "onUpdateLanguage[zh_TW]".
     */
    SytavelSDKCallBack recorder() {
        return (SytavelSDKCallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SytavelSDKCallBack.class},
                (p, m, a) -> {
                    // A method called with no arguments arrives with a null array and is recorded
                    // by its bare name.
                    calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
    }

    /**
     * Registers a new account so each test starts signed in; launch() has already waited for the
     * first SDK view, which is cast to RegisterView.
     */
    void login() {
        launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterView reg = (RegisterView) ViewManager.getInstance().currentView;
        reg.usernameInput.setText("player1");
        reg.passwordInput.setText("secret1");
        // Ticked with setChecked here, while ShellTest clicks the box; both leave it checked
        // before the register click.
        reg.agreeCheckBox.setChecked(true);
        reg.registerButton.performClick();
        // Login is done once the register view is dismissed and no view is current; waitFor keeps
        // running the main looper while the server answer comes back from a worker thread.
        waitFor(() -> ViewManager.getInstance().currentView == null);
    }

    /**
     * Throws ClassCastException if another view is current, so callers use it only once the centre
     * is open.
     */
    static UserCenterView center() {
        return (UserCenterView) ViewManager.getInstance().currentView;
    }

    /** Logs in, opens the user centre as the game does and returns what its page can call. */
    UserCenterJsInterface page() {
        login();
        SytavelSDK.getInstance().openUserCenter();
        idle();
        // Looks the bridge up by its JS name "SytavelSDK", which is the same object the page
        // calls.
        return (UserCenterJsInterface) shadowOf(center().webView).getJavascriptInterface("SytavelSDK");
    }

    /**
     * The centre's page URL and every "javascript:" callback both go through loadUrl, so this
     * returns the newest event the page was sent.
     */
    static String loaded() {
        return shadowOf(center().webView).getLastLoadedUrl();
    }

    /**
     * The user centre and float ball are added to the activity's window manager rather than its
     * layout, so their presence is checked here.
     */
    List<View> window() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void openUserCenterCarriesUserAndRoleOrDefaults() {
        login();
        String uid = AccountManager.getInstance().getUserInfo().userId;
        SytavelSDK.getInstance().openUserCenter();
        idle();
        assertTrue(window().contains(center()));
        // With no role reported yet, the URL carries lang en_US and the dark theme, an empty
        // server and rolename, roleId 0, and roleLevel and vip 1.
        assertTrue(loaded(), loaded().startsWith("http://www.portal.example/usercenter/index.html?lang=en_US&theme=dark&"));
        assertTrue(loaded(), loaded().contains("&uid=" + uid + "&"));
        assertTrue(loaded(), loaded().contains("&server=&roleId=0&rolename=&roleLevel=1&vip=1&"));

        // Going by the next assertion, the arguments map to roleId 7, server "s 1", vip 3 and
        // roleLevel 20, with the role name as given; the last argument does not appear in the URL,
        // and spaces are form-encoded as "+".
        SytavelSDK.getInstance().updateRoleInfoWith(7, "s 1", "Liu Bei", 3, 20, 1);
        SytavelSDK.getInstance().openUserCenter();
        idle();
        assertTrue(loaded(), loaded().contains("&server=s+1&roleId=7&rolename=Liu+Bei&roleLevel=20&vip=3&"));
        // Opening the centre a second time reloads it with new parameters but leaves exactly one
        // UserCenterView in the window.
        assertEquals(1, window().stream().filter(v -> v instanceof UserCenterView).count());
    }

    @Test
    public void pagePromptOpensUserCenterThatTakesEventsAndCloses() {
        login();
        JsPromptResult result = new JsPromptResult(r -> { });
        // The page's prompt "SDKOpenUserCenter" carries role JSON: gameRoleId, serverId, roleName,
        // roleLevel and vipLevel become roleId, server, rolename, roleLevel and vip in the
        // centre's URL.
        shadowOf(activity.webView).getWebChromeClient().onJsPrompt(activity.webView, "", "SDKOpenUserCenter",
                "{\"gameRoleId\":42,\"serverId\":\"S9\",\"roleName\":\"Cao\",\"vipLevel\":5,\"roleLevel\":30}", result);
        idle();
        assertTrue(loaded(), loaded().contains("&server=S9&roleId=42&rolename=Cao&roleLevel=30&vip=5&"));

        center().dispatchEvent("onSomething", java.util.Collections.singletonMap("n", 3));
        // The map is serialised to JSON and loaded as "javascript:<event>(<json>)", so {n=3}
        // becomes onSomething({"n":3}).
        assertEquals("javascript:onSomething({\"n\":3})", loaded());

        UserCenterView view = center();
        ((UserCenterJsInterface) shadowOf(view.webView).getJavascriptInterface("SytavelSDK")).close();
        // close takes effect only after the posted work runs: it clears currentView and detaches
        // the view from the window.
        idle();
        assertNull(ViewManager.getInstance().currentView);
        assertFalse(window().contains(view));
    }

    @Test
    public void floatBallShowsReplacesOpensCentreAndHides() {
        login();
        SytavelSDK.getInstance().showFloatBall(activity, 10, 20);
        // The second call replaces the first ball instead of adding another one, and the surviving
        // ball takes the later position.
        SytavelSDK.getInstance().showFloatBall(activity, 30, 40);
        idle();
        List<View> balls = new ArrayList<>();
        window().stream().filter(v -> v instanceof FloatWindowView).forEach(balls::add);
        assertEquals(1, balls.size());
        // The ball's position lives in its window layout params, so x and y are read there and not
        // from the view's own coordinates.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) balls.get(0).getLayoutParams();
        assertEquals(30, lp.x);
        assertEquals(40, lp.y);

        ((FloatWindowView) balls.get(0)).floatButton.performClick();
        // Tapping the ball makes the user centre the current view.
        idle();
        assertTrue(ViewManager.getInstance().currentView instanceof UserCenterView);

        SytavelSDK.getInstance().hideFloatBall(activity);
        idle();
        assertFalse(window().contains(balls.get(0)));
    }

    @Test
    public void beforeInitCallsFailWith301() {
        // launch() is never called here, so every SDK call below runs before init and reports
        // through this recorder.
        SdkCallbackDispatcher.getInstance().delegate = recorder();
        SytavelSDK sdk = SytavelSDK.getInstance();
        sdk.showFloatBall(null, 1, 2);
        sdk.hideFloatBall(null);
        // Before init the getters still answer with defaults: zh_CN and dark.
        assertEquals("zh_CN", sdk.getAppLanguage());
        assertEquals("dark", sdk.getAppTheme());
        Activity plain = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setAppLanguage(plain, "zh_TW");
        sdk.setAppTheme(plain, "light", true);
        idle();
        // setAppTheme before init shows no recreate dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Six SDK calls were made above, and each must report onSdkFail with -301 as its first
        // argument.
        assertEquals(calls.toString(), 6, calls.stream().filter(c -> c.startsWith("onSdkFail[-301, ")).count());
    }

    @Test
    public void switchAccountTellsGameThatLogsInAgain() {
        UserCenterJsInterface page = page();
        String uid = AccountManager.getInstance().getUserInfo().userId;
        SytavelSDK.getInstance().showFloatBall(activity);
        idle();
        View ball = ViewManager.getInstance().floatWindow;
        // Switching account is expected to do four things: reload the game WebView once, remove
        // the float ball, clear the stored userId and show AutoLoginView.
        page.switchAccount();
        idle();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertFalse(window().contains(ball));
        assertTrue(ViewManager.getInstance().currentView instanceof AutoLoginView);
        assertNull(AccountManager.getInstance().getUserInfo().userId);
        // Advances the looper clock by three seconds so that delayed posts run; waitFor then lets
        // the auto login's server answer arrive and restore the same userId.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor(() -> uid.equals(AccountManager.getInstance().getUserInfo().userId));
    }

    /**
     * Has the shape of onActivityResult, so results can go to MainActivity or to another activity
     * through a method reference.
     */
    interface Results {
        void deliver(int requestCode, int resultCode, Intent data);
    }

    /**
     * Starts the page's Facebook bind and checks it launched an activity for result with request
     * code 64900; it then answers that request with RESULT_OK and the fb_* extras, where the
     * business token "biz1" is what the bind POST must carry.
     */
    void bindFacebook(UserCenterJsInterface page, Results target) {
        page.bindFacebook();
        idle();
        assertEquals(64900, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent data = new Intent().putExtra("fb_user_id", "fb1").putExtra("fb_access_token", "tok")
                .putExtra("fb_user_name", "Guan Yu").putExtra("fb_business_token", "biz1");
        target.deliver(64900, Activity.RESULT_OK, data);
    }

    /**
     * Same as bindFacebook for Google: request code 9001, answered with an id token and a display
     * name.
     */
    void bindGoogle(UserCenterJsInterface page, Results target) {
        page.bindGoogle();
        idle();
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        target.deliver(9001, Activity.RESULT_OK, new Intent().putExtra("google_id_token", "g1").putExtra("google_display_name", "Zhang Fei"));
    }

    @Test
    public void bindFacebookFromPage() {
        UserCenterJsInterface page = page();
        bindFacebook(page, activity::onActivityResult);
        waitFor(() -> "javascript:onBindFaceBookCompleted()".equals(loaded()));
        // The server must have received a POST to /api/bindfb that includes the business token
        // from the result extras.
        assertTrue(GameServer.requests().toString(), GameServer.requests().stream().anyMatch(r -> r.startsWith("POST /api/bindfb") && r.contains("biz1")));
        assertNull(ViewManager.getInstance().loadingView);
    }

    @Test
    public void bindGoogleFromPage() {
        UserCenterJsInterface page = page();
        bindGoogle(page, activity::onActivityResult);
        // The loading view appears while the Google bind request is pending and is gone once the
        // page gets onBindGoogleCompleted.
        assertNotNull(ViewManager.getInstance().loadingView);
        waitFor(() -> "javascript:onBindGoogleCompleted()".equals(loaded()));
        assertNull(ViewManager.getInstance().loadingView);
    }

    @Test
    public void bindRefusalsShowServerMessage() throws Exception {
        UserCenterJsInterface page = page();
        // Both bind endpoints now answer code 2 with a message: each refusal shows that message as
        // a toast and sends the page no "Completed" callback.
        GameServer.override("/api/bindfb", req -> new org.json.JSONObject(java.util.Map.of("code", 2, "msg", "fb taken")));
        GameServer.override("/api/bindgoogle", req -> new org.json.JSONObject(java.util.Map.of("code", 2, "msg", "google taken")));
        bindFacebook(page, activity::onActivityResult);
        waitFor(() -> "fb taken".equals(ShadowToast.getTextOfLatestToast()));
        bindGoogle(page, activity::onActivityResult);
        waitFor(() -> "google taken".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loaded(), loaded().contains("Completed"));
    }

    @Test
    public void rateWithoutReviewFallsBackToStoreAfter800msOnUiThread() {
        UserCenterJsInterface page = page();
        // Replaces the centre's WebView with one that throws when called off the main looper, so
        // the test fails if the store fallback loads its URL from a worker thread.
        center().webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                // as Android's WebView: its methods belong to the UI thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalStateException("WebView called on " + Thread.currentThread().getName());
                }
                super.loadUrl(url);
            }
        };
        long start = System.currentTimeMillis();
        // No review info has been fetched in this test, so rate() falls back to the store
        // callback, and not sooner than 800 ms of wall-clock time after the call.
        page.rate();
        waitFor(() -> "javascript:gotoGooglePlayStore()".equals(loaded()));
        assertTrue(System.currentTimeMillis() - start >= 800);
    }

    @Test
    public void rateLongLaunchThanksThenFastOneSucceedsAndFailuresFallBackAtOnce() {
        UserCenterJsInterface page = page();
        ReviewManager manager = ReviewManager.getInstance();
        // Feeds a successful launch result (a Task with no exception) whose start time is 600 ms
        // in the past; the page gets the review_tips toast and onRateViewGet, and the next rate()
        // reports onRateViewSuccess straight away.
        new ReviewLaunchListener(new ReviewInfoListener(manager, activity), System.currentTimeMillis() - 600)
                .onComplete(new Task<>(null, null));
        assertEquals(activity.getString(com.sytavel.sdk.R.string.review_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onRateViewGet()", loaded());
        page.rate();
        idle();
        assertEquals("javascript:onRateViewSuccess()", loaded());

        // Loads a different URL first, so the next assertion cannot pass on a callback left over
        // from the previous step.
        center().dispatchEvent("reset", null);
        // A review manager whose launchReviewFlow fails: rate() falls back to the store, and
        // within one idle(), without the 800 ms wait.
        manager.reviewManager = new com.google.android.play.core.review.ReviewManager(new ReviewService(activity)) {
            @Override
            public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
                return new Task<>(null, new Exception("launch failed"));
            }
        };
        page.rate();
        idle();
        assertEquals("javascript:gotoGooglePlayStore()", loaded());

        center().dispatchEvent("reset", null);
        // This time requesting the review info fails, which also sends the page to the store at
        // once.
        manager.reviewManager = new com.google.android.play.core.review.ReviewManager(new ReviewService(activity) {
            @Override
            public Task<ReviewInfo> requestInAppReview() {
                return new Task<>(null, new Exception("no store"));
            }
        });
        page.rate();
        idle();
        assertEquals("javascript:gotoGooglePlayStore()", loaded());
    }

    @Test
    public void shareGoesToGameShareAndSuccessToPage() {
        // share builds a chooser around a SEND intent: the title becomes EXTRA_SUBJECT, and the
        // text and link are joined by a newline into EXTRA_TEXT.
        page().share("Three Kingdoms", "Join me", "https://game.example/s");
        idle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Three Kingdoms", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Join me\nhttps://game.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
        // After the share, the toast is shown and the page gets onShareSuccess.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onShareSuccess()", loaded());
    }

    @Test
    public void setLanguageKeepsItChangesLocaleAndTellsGame() {
        UserCenterJsInterface page = page();
        SdkCallbackDispatcher.getInstance().delegate = recorder();
        // setLanguage does three things: it stores the code under "sytavel_sdk_local", switches
        // the activity's locale (zh_TW gives Locale.TRADITIONAL_CHINESE) and sends the game
        // exactly one onUpdateLanguage call.
        page.setLanguage("zh_TW");
        idle();
        assertEquals("zh_TW", PreferenceStore.instance.getString("sytavel_sdk_local", null));
        assertEquals("zh_TW", SytavelSDK.getInstance().getAppLanguage());
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
        assertEquals(Arrays.asList("onUpdateLanguage[zh_TW]"), calls);
    }

    @Test
    public void setThemeKeepsItSetsNightModeAndDialogRecreatesOrLeaves() {
        UserCenterJsInterface page = page();
        // setTheme stores the theme under "sytavel_sdk_theme" and sets AppCompat's default night
        // mode: 1 (MODE_NIGHT_NO) for light and 2 (MODE_NIGHT_YES) for dark.
        page.setTheme("light");
        idle();
        assertEquals("light", PreferenceStore.instance.getString("sytavel_sdk_theme", null));
        assertEquals("light", SytavelSDK.getInstance().getAppTheme());
        assertEquals(1, AppCompatDelegate.defaultNightMode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog: MainActivity.instance is still the same
        // activity, so nothing was recreated.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertSame(activity, MainActivity.instance);
        // With false as the last argument no dialog is shown, so the latest dialog stays the one
        // dismissed above.
        SytavelSDK.getInstance().setAppTheme(activity, "light", false);
        idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        page.setTheme("dark");
        idle();
        assertEquals(2, AppCompatDelegate.defaultNightMode);
        // The positive button recreates the activity, so MainActivity.instance now points at a new
        // instance.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(activity, MainActivity.instance);
    }

    @Test
    public void fileChooserResultAndOtherResultsReachPage() {
        // chooseFile starts ACTION_GET_CONTENT with request code 10000; the result goes to the
        // page as onChooseFileResult with resultCode and the URI as a string.
        page().chooseFile();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/7")));
        assertTrue(loaded(), loaded().startsWith("javascript:onChooseFileResult({"));
        assertTrue(loaded(), loaded().contains("\"resultCode\":-1")
                && loaded().contains("\"data\":" + org.json.JSONObject.quote("content://files/7")));
        // The page gets onChooseFileCancel for request code 5 with RESULT_CANCELED and no data.
        activity.onActivityResult(5, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:onChooseFileCancel()", loaded());
    }

    @Test
    public void appCompatActivityForwardsLifecycleToShownView() {
        // Only opens the centre; the returned interface is not needed here.
        page();
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnUserLeaving(activity);
        assertEquals("javascript:onUserLeaveHint()", loaded());
        inst.callActivityOnResume(activity);
        assertEquals("javascript:onResume()", loaded());
        // A permission result for request 7 is not forwarded, so the last URL stays onResume;
        // request 101 is sent with its permissions and grantResults.
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        assertEquals("javascript:onResume()", loaded());
        activity.onRequestPermissionsResult(101, new String[]{"p"}, new int[]{0});
        assertTrue(loaded(), loaded().startsWith("javascript:onRequestPermissionsResult({"));
        assertTrue(loaded(), loaded().contains("\"grantResults\":[0]") && loaded().contains("\"permissions\":[\"p\"]"));
    }

    @Test
    public void appCompatActivityTakesSavedLanguageBeforeCreate() {
        // The language is saved before the activity exists, so the locale can only come from the
        // store during start-up.
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        PreferenceStore.instance.putString("sytavel_sdk_local", "zh_TW");
        launch();
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
    }

    /**
     * Adds no code of its own, so the test sees what the SDK base activity forwards by itself.
     */
    public static class PlainGameActivity extends com.sytavel.sdk.SytavelSDKActivity {
    }

    @Test
    public void plainSdkActivityForwardsLifecycleAndResults() {
        UserCenterJsInterface page = page();
        // setup() runs onResume, which reaches the open centre page as onResume.
        PlainGameActivity game = org.robolectric.Robolectric.buildActivity(PlainGameActivity.class).setup().get();
        assertEquals("javascript:onResume()", loaded());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(game);
        assertEquals("javascript:onUserLeaveHint()", loaded());
        game.onRequestPermissionsResult(101, new String[]{"p"}, new int[]{-1});
        assertTrue(loaded(), loaded().contains("\"grantResults\":[-1]"));
        bindGoogle(page, game::onActivityResult);
        waitFor(() -> "javascript:onBindGoogleCompleted()".equals(loaded()));
        page.bindFacebook();
        // A cancelled Facebook result delivered to the plain activity shows the cancel_login
        // toast.
        game.onActivityResult(64900, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(com.sytavel.sdk.R.string.cancel_login), ShadowToast.getTextOfLatestToast());
    }
}
