/*
 * Tests the game shell, MainActivity, across its main paths. These are the start-up overlay and
 * the version check against GameServer's /api/version, the WebView's error retries and asset
 * interception, the prompt bridge the game page calls through onJsPrompt, alerts and progress, the
 * back-key exit dialog, and SDK login reaching the page. Analytics events are read from the
 * "FirebaseAnalytics" log tag, SDK output from the "SytavelSDK" tag, and server traffic from
 * GameServer.requests() lines such as "POST /api/pay {json}". exitAsked catches System.exit
 * through a temporary SecurityManager.
 */
package com.sytavel.sanguo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytavel.sdk.SytavelSDK;
import com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.R;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountManager;
import app.billing.google.BillingManager;
import app.device.PreferenceStore;
import app.login.RegisterView;
import app.sdk.bridge.SdkEventHandler;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.ViewManager;
import app.sdk.core.view.UserCenterView;
import stubs.server.GameServer;

public class ShellTest extends AppHarness {
    /**
     * The shell appends v to this prefix; currentVersionStartsGame checks that v is the current
     * Unix time in seconds, within 10.
     */
    static final String INDEX = "https://game.example/cdn/index.html?channel=1&androidCode=1&v=";

    @Before
    public void logOn() {
        // Set before each test so the SDK writes the "SytavelSDK" log lines that logs() reads.
        SytavelSDK.getInstance().openLog = true;
    }

    @Test
    public void startShowsOverlayAndSetsUpSdk() throws Exception {
        launch();
        // The shell starts in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertNotNull(activity.findViewById(R.id.loadingImg).getAnimation());
        assertEquals("VER:1.0.0", activity.versionText.getText().toString());
        assertEquals(1033, AccountManager.getInstance().getUserInfo().gameId);
        assertTrue(SdkCallbackDispatcher.getInstance().delegate instanceof SdkEventHandler);
        assertEquals(31, BillingManager.inAppSkuIds.length);
        assertTrue(events().contains("check_apk_ver"));
        // Start-up also fetches review info; the test waits for the log line that reports it.
        waitFor(() -> logs().contains("reviewInfo successful"));
        String device = AccountManager.getInstance().getUserInfo().deviceId;
        // Device registration is marked done in a preference flag, after exactly one POST to
        // /api/device.
        waitFor(() -> PreferenceStore.instance.getBoolean("sytavel_sdk_user_register_device1033", false));
        assertEquals(1, posts("/api/device"));
        // freshInstall clears singletons and the server log but not shared preferences, so this
        // start keeps the device id and posts nothing.
        freshInstall();
        launch();
        assertEquals(device, AccountManager.getInstance().getUserInfo().deviceId);
        assertEquals(0, posts("/api/device"));
        // Blanking the stored device id makes the next start create a different one.
        activity.getSharedPreferences("handzonesdk_tobindevice_id.xml", Context.MODE_PRIVATE).edit()
                .putString("handzonesdk_device_id", "").commit();
        freshInstall();
        launch();
        assertNotEquals(device, AccountManager.getInstance().getUserInfo().deviceId);
    }

    @Test
    public void currentVersionStartsGame() {
        CountDownLatch answer = new CountDownLatch(1);
        // Holds the version answer until the latch is released, so the check text can be seen
        // while the request is pending; after release the game starts.
        GameServer.override("/api/version", r -> { try { answer.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { } return null; });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.check_apk_text), activity.loadingText.getText().toString());
        answer.countDown();
        waitFor(() -> ViewManager.getInstance().currentView != null);
        assertEquals("正在启动游戏", activity.loadingText.getText().toString());
        assertTrue(ViewManager.getInstance().currentView instanceof RegisterView);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // Everything after INDEX is parsed as the seconds value of v.
        long v = Long.parseLong(url.substring(INDEX.length()));
        assertTrue(url.startsWith(INDEX) && Math.abs(System.currentTimeMillis() / 1000 - v) < 10);
    }

    @Test
    public void newerVersionOffersOnlyTheStore() {
        // A newest version of 2 makes the check demand an update: the dialog hides its negative
        // button, the positive button opens the store URL with ACTION_VIEW, and the game page is
        // never loaded.
        System.setProperty(GameServer.NEWEST_VERSION, "2");
        System.setProperty(GameServer.STORE_URL, "https://store.example/app");
        AlertDialog dialog = startUntilDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://store.example/app", intent.getDataString());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void noAnswerRetriesTwiceThenAsks() {
        // Every version request fails: the shell sends three requests, then shows a dialog that
        // cannot be cancelled; the positive button sends a fourth request and shows a new dialog,
        // and the negative button dismisses it.
        GameServer.override("/api/version", r -> { throw new IllegalStateException(); });
        AlertDialog dialog = startUntilDialog();
        assertEquals(3, versionRequests());
        assertTrue(events().contains("check_apk_ver_fail"));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.check_apk_fail_text), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(4, versionRequests());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void malformedAnswerStartsGame() throws Exception {
        // An answer holding only code 0 still lets the game start.
        GameServer.override("/api/version", r -> new JSONObject(java.util.Map.of("code", 0)));
        launch();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(INDEX));
    }

    @Test
    public void pageErrorReloadsTwiceThenOffersRetryOrQuit() {
        launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // No active network, which this test later checks shows the network toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Errors on the index page or on main.min.js each trigger one reload, counted by the
        // load_index_html event.
        for (String url : new String[]{INDEX + "1", "https://game.example/cdn/js/main.min.js?v=1"}) {
            int loads = count("load_index_html");
            client.onReceivedError(activity.webView, request(url), null);
            waitFor(() -> count("load_index_html") == loads + 1);
        }
        // A third error gives up: the toast and dialog appear, retry reloads (4 loads in all: the
        // first one plus three), and the negative button exits with status 0.
        client.onReceivedError(activity.webView, request(INDEX + "1"), null);
        idle();
        assertEquals(activity.getString(R.string.app_net_fail_text), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_net_fail_text2), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, count("load_index_html"));
        assertTrue(exitAsked(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
    }

    @Test
    public void otherErrorsIgnoredAndNoToastWithNetwork() {
        launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // An error on an unrelated resource such as a.png leaves retryCount at 0.
        client.onReceivedError(activity.webView, request("https://game.example/cdn/a.png"), null);
        assertEquals(0, activity.webView.retryCount);
        // Setting retryCount to 2 jumps straight to the give-up branch; with the network present
        // there is a dialog but no toast.
        activity.webView.retryCount = 2;
        client.onReceivedError(activity.webView, request(INDEX + "1"), null);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void localResourcesFromAssetsUnlessNewerOrUnknown() throws Exception {
        launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        String base = "https://game.example/cdn/";
        // Only default.res.json with this v value is served from assets as application/json; a
        // newer v, an unknown path and the other URLs below return null and go to the network.
        WebResourceResponse res = client.shouldInterceptRequest(activity.webView, request(base + "resource/default.res.json?v=1600000000"));
        assertEquals("application/json", res.getMimeType());
        assertArrayEquals(activity.getAssets().open("resource/default.res.json").readAllBytes(), res.getData().readAllBytes());
        for (String url : new String[]{"resource/default.res.json?v=1700000000", "other/x.json",
                "js/main.min.js?v=1", "resource/assets/image/a.png?v=1"}) {
            assertNull(url, client.shouldInterceptRequest(activity.webView, request(base + url)));
        }
    }

    @Test
    public void bridgeAnswersAndActs() {
        launch();
        // prompt returns what the shell put in the JsPromptResult, here the version name and code.
        assertEquals("1.0.0", prompt("getVersionName", ""));
        assertEquals("1", prompt("getVersionCode", ""));
        // SDKLogAnalytics logs an event named by the value, SDKReport one named by eventName, and
        // GoToUrl logs go_update and opens the URL.
        prompt("SDKLogAnalytics", "lv_up");
        prompt("SDKReport", "{\"eventName\":\"rep\"}");
        prompt("GoToUrl", "https://x.example/u");
        assertTrue(events().containsAll(List.of("lv_up", "rep", "go_update")));
        assertEquals("https://x.example/u", shadowOf(activity).getNextStartedActivity().getDataString());
        prompt("SDKLog", "hello");
        // SDKLog writes the value to the SytavelSDK log after a fixed prefix.
        assertTrue(logs().contains("SDK输出:hello"));
        // RemoveLoadPage hides the start-up overlay.
        prompt("RemoveLoadPage", "");
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void bridgeSdkCallsCarryThePageFields() {
        launch();
        // One JSON feeds pay, statistics and the user centre, and each reads only the fields it
        // needs.
        String role = "{\"gameRoleId\":7,\"serverId\":\"s1\",\"roleName\":\"Liu\",\"gameRoleLevel\":9,\"amount\":30,"
                + "\"outOrderNo\":\"G1\",\"inappId\":40,\"vipLevel\":2,\"roleLevel\":9,\"isLogin\":1}";
        prompt("SDKPayOrder", role);
        prompt("SDKStatistics", role);
        waitFor(() -> posted("/api/pay") != null && posted("/api/role") != null);
        JSONObject pay = posted("/api/pay");
        // productId is the R class package followed by "." and inappId, here 40.
        assertEquals("com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.40", pay.optString("productId"));
        // Six fields are joined with "|" so that one assertion compares them all.
        assertEquals("G1|30|s1|7|Liu|9", pay.optString("outOrderNo") + "|" + pay.optInt("amount") + "|" + pay.optString("server")
                + "|" + pay.optLong("roleId") + "|" + pay.optString("rolename") + "|" + pay.optInt("level"));
        JSONObject r = posted("/api/role");
        assertEquals("s1|7|Liu|9|2", r.optString("server") + "|" + r.optLong("roleId") + "|" + r.optString("rolename")
                + "|" + r.optInt("level") + "|" + r.optInt("vip"));
        prompt("SDKOpenUserCenter", role);
        idle();
        assertTrue(ViewManager.getInstance().currentView instanceof UserCenterView);
    }

    @Test
    public void bridgeUnknownProductOrBadJsonOnlyLogs() {
        launch();
        // inappId 99 has no product and "{bad" is not JSON: both only log, show no loading view
        // and send no /api/mode or /api/role request.
        prompt("SDKPayOrder", "{\"gameRoleId\":7,\"serverId\":\"s1\",\"roleName\":\"Liu\",\"gameRoleLevel\":9,"
                + "\"amount\":30,\"outOrderNo\":\"G1\",\"inappId\":99}");
        prompt("SDKStatistics", "{bad");
        idle();
        assertTrue(logs().contains("找不到内购，请联系客服 ID:99") && logs().contains("SDK统计失败"));
        assertNull(ViewManager.getInstance().loadingView);
        assertTrue(GameServer.requests().stream().noneMatch(q -> q.contains("/api/mode") || q.contains("/api/role")));
    }

    @Test
    public void alertAndProgressShowOnOverlay() {
        launch();
        WebView web = activity.webView;
        // A page alert is shown as an AlertDialog with its message.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "", "hi", new JsPromptResult(r -> { }));
        assertEquals("hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Below 100 the progress is shown as loading_text2 plus " 50%"; at 100 it switches to
        // loading_text3.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(activity.getString(R.string.loading_text2) + " 50%", activity.loadingText.getText().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(activity.getString(R.string.loading_text3), activity.loadingText.getText().toString());
    }

    @Test
    public void backKeyAsksBeforeExit() {
        launch();
        // The first back press asks first; the negative button closes the dialog without finishing
        // the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_exit_msg), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // A key event with repeat count 1 is ignored and no new dialog appears.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // A fresh press shows a new dialog, and its positive button exits with status 0.
        assertTrue(exitAsked(() -> second.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
    }

    @Test
    public void sdkLoginReachesGame() {
        launch();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        RegisterView register = (RegisterView) ViewManager.getInstance().currentView;
        register.usernameInput.setText("player1");
        register.passwordInput.setText("secret1");
        // performClick toggles the unchecked box on, ending as UserCenterTest's setChecked does.
        register.agreeCheckBox.performClick();
        register.registerButton.performClick();
        waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:"));
        String uid = AccountManager.getInstance().getUserInfo().userId;
        // The page learns of the login through loginHandle('<uid>'), and the getSdkUserId prompt
        // returns the same uid.
        assertEquals("javascript:loginHandle('" + uid + "')", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(uid, prompt("getSdkUserId", ""));
    }

    // ---- helpers

    AlertDialog startUntilDialog() {
        // Does not wait for an SDK view, because these version paths show a dialog instead.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    String prompt(String message, String value) {
        JsPromptResult result = new JsPromptResult(r -> { });
        // Calls the shell's chrome client as the page's prompt(message, value) would.
        shadowOf(activity.webView).getWebChromeClient().onJsPrompt(activity.webView, "", message, value, result);
        return result.getStringResult();
    }

    static List<String> events() {
        // Analytics log lines look like "event <name> ..."; the second word is the event name.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("event ")).map(m -> m.split(" ")[1]).collect(Collectors.toList());
    }

    static int count(String event) {
        return (int) events().stream().filter(event::equals).count();
    }

    static String logs() {
        return ShadowLog.getLogsForTag("SytavelSDK").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    static long versionRequests() {
        // Counts every version request sent since the last reset, retries included.
        return GameServer.requests().stream().filter(q -> q.startsWith("GET /api/version")).count();
    }

    static long posts(String path) {
        // The trailing space stops "/api/pay" from also matching longer paths.
        return GameServer.requests().stream().filter(q -> q.startsWith("POST " + path + " ")).count();
    }

    /**
     * Returns the body of the first POST to the path, parsed from its first '{'; it gives null
     * when there is no such POST or the body does not parse.
     */
    static JSONObject posted(String path) {
        return GameServer.requests().stream().filter(q -> q.startsWith("POST " + path + " "))
                .map(q -> { try { return new JSONObject(q.substring(q.indexOf('{'))); } catch (Exception e) { return null; } })
                .findFirst().orElse(null);
    }

    static WebResourceRequest request(String url) {
        // Only getUrl is answered; every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> "getUrl".equals(m.getName()) ? Uri.parse(url) : null);
    }

    /** Runs the action with System.exit turned into an exception; true when the exit was asked for. */
    static boolean exitAsked(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check except exit, which throws with the status in the message.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            // Runs posted work inside the guard, so an exit started after the click is caught too.
            idle();
            return false;
        } catch (SecurityException e) {
            // Only an exit with status 0 counts; if no exit happens, the result is false.
            return e.getMessage().equals("exit 0");
        } finally {
            // Restores the previous manager even when the action throws.
            System.setSecurityManager(before);
        }
    }
}
