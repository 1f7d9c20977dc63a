/*
 * Drives the SDK's account flows from start to finish. Each test launches the app, clicks through
 * the views that ViewManager puts up, and checks the resulting view, toast, dialog, saved
 * accounts, analytics log lines and the requests GameServer recorded. serverAccount registers
 * straight with the server and then clears the request log, so later request counts cover only
 * what the app sent. The helpers read the shared singletons (ViewManager, AccountManager,
 * SytavelSDK) directly. awaitAnswer depends on the loading view being cleared once an answer is
 * handled. Across restart, only what the stored preferences hold carries over.
 */
package com.sytavel.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.*;
import android.view.View;
import android.widget.ImageView;
import app.account.AccountManager;
import app.login.*;
import app.sdk.core.flow.ViewManager;
import app.sdk.core.view.AutoLoginView;
import com.sytavel.sdk.model.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.*;
import stubs.server.GameServer;

/** The SDK's account jobs as the game starts them and a user drives them. */
public class AccountTest extends com.sytavel.sanguo.AppHarness {

    // login / loginWithAllModel pick the view from the saved accounts
    @Test
    public void loginOpensRegisterThenAutoLoginThenLoginView() throws Exception {
        // The account exists only on the server, so nothing is saved locally and the app opens on
        // RegisterView.
        serverAccount("alice01", "secret1");
        launch();
        openLoginView();
        passwordLogin("alice01", "secret1");
        // With one saved account, login shows AutoLoginView naming that account.
        sdk().login(activity);
        assertTrue(view(AutoLoginView.class).accountText.getText().toString().contains("alice01"));
        // A plain login call hides both social buttons; loginWithAllModel shows them.
        sdk().login(activity);
        assertEquals(View.GONE, view(LoginView.class).fbButton.getVisibility());
        assertEquals(View.GONE, view(LoginView.class).googleButton.getVisibility());
        sdk().loginWithAllModel(activity);
        assertEquals(View.VISIBLE, view(LoginView.class).fbButton.getVisibility());
        assertEquals(View.VISIBLE, view(LoginView.class).googleButton.getVisibility());
        // Advancing the clock 3 s while the count stays at 1 (the password login) shows that the
        // replaced auto-login view sent no login of its own.
        later(3000);
        assertEquals(1, requests("/api/login"));
        assertNotNull(view(LoginView.class));
    }

    // register: the request, the storage permission, and the registration ends as a login
    @Test
    public void registerLogsInAfterStoragePermission() {
        launch();
        fillRegister("bob_001", "pass_001", true);
        // The loading view is up right after the click, before the answer comes.
        assertNotNull(ViewManager.getInstance().loadingView);
        awaitAnswer();
        assertNotNull(AccountManager.getInstance().token);
        assertEquals("bob_001", saved());
        // The saved time has a four-digit year and two-digit fields down to seconds.
        assertTrue(accounts().get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(events().contains("event hz_regis_success"));
        // The dialog's positive button leads to the storage permission request, code 101.
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals("[android.permission.WRITE_EXTERNAL_STORAGE]", Arrays.toString(asked.requestedPermissions));
        // 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{0});
        idle();
        assertNull(view());
        assertGameLoggedIn();
    }

    @Test
    public void registerRefusesUncheckedAgreementBadInputAndTakenName() throws Exception {
        serverAccount("taken_1", "pass_001");
        launch();
        fillRegister("taken_1", "pass_001", false);
        // Each of these three bad inputs is refused locally, before any request is made.
        assertEquals(str(R.string.agree_protocol), toast());
        fillRegister("ab", "pass_001", true);
        assertEquals(str(R.string.views_input_rule), toast());
        fillRegister("taken_1", "", true);
        assertEquals(str(R.string.length_empty), toast());
        assertEquals(0, requests("/api/register"));
        fillRegister("taken_1", "pass_001", true);
        awaitAnswer();
        assertEquals("username already taken", toast());
        // This is a prefix match, so other parameters may follow the code -201.
        assertTrue(events().contains("event hz_regis_fail {code=-201"));
        assertNull(uid());
        // Back leads to LoginView; view(LoginView.class) asserts that it is current.
        view(RegisterView.class).backButton.performClick();
        view(LoginView.class);
    }

    @Test
    public void registerPermissionCancelUnchecksAgreementAndGrantedGoesStraightOn() {
        launch();
        RegisterView v = view(RegisterView.class);
        fillRegister("carol_1", "pass_001", true);
        awaitAnswer();
        // Declining the permission unchecks the agreement and stays on the same RegisterView
        // instance.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(v.agreeCheckBox.isChecked());
        assertSame(v, view());
        // With the permission already granted, the second registration skips the dialog.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Resetting here makes dialog() null unless a new dialog is shown.
        ShadowAlertDialog.reset();
        fillRegister("carol_2", "pass_001", true);
        awaitAnswer();
        idle();
        assertNull(dialog());
        assertNull(view());
        assertGameLoggedIn();
        assertEquals("carol_2", AccountManager.getInstance().userInfo.loginUserName);
    }

    // password login
    @Test
    public void passwordLoginTellsGameSavesAccountAndResendsHeldPurchases() throws Exception {
        serverAccount("alice01", "secret1");
        launch();
        ((e.a.a.a.b_2) app.billing.google.BillingManager.billingClient).o.add(new e.a.a.a.h(
                new JSONObject().put("productId", "gem.1").put("purchaseToken", "tok-9")));
        openLoginView();
        passwordLogin("alice01", "secret1");
        assertNull(view());
        assertGameLoggedIn();
        assertEquals(str(R.string.login_success), toast());
        assertEquals("alice01", saved());
        // This is polled because the resend can arrive after the login answer is handled.
        waitFor(() -> lastRequest("/api/google").contains("\"token\":\"tok-9\""));
    }

    @Test
    public void passwordLoginEmptyWrongUnansweredAndAlertMessage() throws Exception {
        serverAccount("alice01", "secret1");
        launch();
        openLoginView();
        passwordLogin("alice01", "");
        assertEquals(str(R.string.length_empty), toast());
        passwordLogin("alice01", "nope");
        assertEquals("wrong password", toast());
        assertTrue(events().contains("event hz_login_fail {code=-3"));
        // The override throws, so the app gets no usable answer. It shows network_fail and logs
        // code -2.
        GameServer.override("/api/login", r -> { throw new IllegalStateException(); });
        passwordLogin("alice01", "secret1");
        assertEquals(str(R.string.network_fail), toast());
        assertTrue(events().contains("event hz_login_fail {code=-2"));
        assertNull(uid());
        // The msg "100:Welcome back" ends up as "Welcome back" in an alert dialog, and the login
        // still succeeds with uid 77.
        GameServer.override("/api/login", r -> new JSONObject(Map.of(
                "code", 0, "uid", 77, "token", "t77", "username", "alice01", "msg", "100:Welcome back")));
        passwordLogin("alice01", "secret1");
        assertEquals("Welcome back", shadowOf(dialog()).getMessage().toString());
        assertEquals("77", uid());
        GameServer.override("/api/login", r -> new JSONObject(Map.of(
                "code", 0, "uid", 77, "token", "t77", "username", "alice01", "msg", "#{Gift sent")));
        // The saved account makes login show the auto-login view. Advancing the clock 2 s lets
        // that view send its request, and its msg "#{Gift sent" is shown as "Gift sent".
        sdk().login(activity);
        later(2000);
        awaitAnswer();
        assertEquals("Gift sent", shadowOf(dialog()).getMessage().toString());
    }

    // auto login; its switch stops it
    @Test
    public void autoLoginLogsInNewestSavedAccountAfterRestart() throws Exception {
        serverAccount("alice01", "secret1");
        serverAccount("bob_001", "pass_001");
        launch();
        openLoginView();
        passwordLogin("alice01", "secret1");
        // Saved times have one-second resolution, so this pause gives the two logins distinct
        // times.
        Thread.sleep(1100);
        sdk().login(activity);
        // The switch stops the pending auto login; after 3 s the count is still 1.
        view(AutoLoginView.class).switchButton.performClick();
        later(3000);
        assertEquals(1, requests("/api/login"));
        passwordLogin("bob_001", "pass_001");
        restart();
        // restart resets the server, so the account is made again before the auto login fires.
        serverAccount("bob_001", "pass_001");
        // The auto-login view names the newest saved account, bob_001.
        assertEquals(str(R.string.views_auto_login_account, "bob_001"), view(AutoLoginView.class).accountText.getText().toString());
        later(2000);
        awaitAnswer();
        assertTrue(lastRequest("/api/login").contains("\"username\":\"bob_001\""));
        assertGameLoggedIn();
        // Saved accounts list newest first.
        assertEquals("bob_001,alice01", saved());
    }

    // the login view: account list, delete, eye, forgot password
    @Test
    public void accountListChoosesAndDeletesRowsForGood() throws Exception {
        serverAccount("alice01", "secret1");
        serverAccount("bob_001", "pass_001");
        launch();
        openLoginView();
        passwordLogin("alice01", "secret1");
        sdk().login(activity);
        view(AutoLoginView.class).switchButton.performClick();
        passwordLogin("bob_001", "pass_001");
        sdk().login(activity);
        LoginView v = view(LoginView.class);
        v.accountListButton.performClick();
        assertEquals(View.VISIBLE, v.accountListLayout.getVisibility());
        // Choosing a row fills both the username and the locally saved password, then hides the
        // list.
        row(v, "alice01").performClick();
        assertEquals("alice01 secret1", v.usernameInput.getText() + " " + v.passwordInput.getText());
        assertEquals(View.INVISIBLE, v.accountListLayout.getVisibility());
        // The delete icon lives inside the row; deleting removes the row and the saved account.
        row(v, "alice01").findViewById(R.id.sytavel_iv_account_delete).performClick();
        assertNull(row(v, "alice01"));
        assertEquals("bob_001", saved());
        // The deletion survives a restart: only bob_001 is loaded and listed.
        restart();
        assertEquals("bob_001", saved());
        view(AutoLoginView.class).switchButton.performClick();
        assertNull(row(view(LoginView.class), "alice01"));
        assertNotNull(row(view(LoginView.class), "bob_001"));
    }

    @Test
    public void eyeShowsPasswordAndForgotPasswordOpensPortalPage() {
        launch();
        openLoginView();
        LoginView v = view(LoginView.class);
        // Each click toggles between showing and hiding the password and swaps the eye icon.
        v.togglePasswordButton.performClick();
        assertTrue(v.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.sytavel_sdk_password_on, icon(v.togglePasswordButton));
        v.togglePasswordButton.performClick();
        assertTrue(v.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.sytavel_sdk_password_off, icon(v.togglePasswordButton));
        v.forgetPasswordText.performClick();
        // The forgot-password page is added as the login view's last child.
        WebPageView page = (WebPageView) v.getChildAt(v.getChildCount() - 1);
        assertEquals(str(R.string.foget_password), page.titleText.getText().toString());
        // Only a prefix is compared because the v parameter's value follows it.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://www.portal.example/usercenter/findpassword.html"
                + "?lang=en_US&theme=dark&gameName=Sanguo&gameId=1033&v="));
        // Closing detaches the page from its parent.
        page.closeButton.performClick();
        assertNull(page.getParent());
    }

    // Facebook and Google
    @Test
    public void facebookAndGoogleSignInSaveTheirAccounts() throws Exception {
        launch();
        sdk().loginWithAllModel(activity);
        openLoginView();
        view(LoginView.class).fbButton.performClick();
        // The Facebook button starts an activity with this action, and request code 64900 brings
        // its result back.
        assertEquals("com.facebook.login.LOGIN", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onActivityResult(64900, Activity.RESULT_OK, new Intent().putExtra("fb_user_id", "fb1")
                .putExtra("fb_access_token", "at1").putExtra("fb_user_name", "Fay Book").putExtra("fb_business_token", "biz1"));
        waitFor(() -> requests("/api/fblogin") == 1);
        awaitAnswer();
        assertGameLoggedIn();
        HZUserAccount fb = accounts().get(0);
        // The saved name drops the space ("Fay Book" becomes "FayBook"). fbToken holds the
        // business token biz1, and the type is "fb".
        assertEquals("FayBook biz1 Fay Book fb", fb.getUserName() + " " + fb.getFbToken() + " " + fb.getFbName() + " " + fb.getAccountType());
        // After a restart, auto login uses the saved Facebook account and sends fbToken biz1.
        restart();
        later(2000);
        awaitAnswer();
        assertTrue(lastRequest("/api/fblogin").contains("\"fbToken\":\"biz1\""));
        sdk().loginWithAllModel(activity);
        view(LoginView.class).googleButton.performClick();
        // Google sign-in uses request code 9001; its id token is sent as googleToken.
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(9001, Activity.RESULT_OK, new Intent()
                .putExtra("google_id_token", "gid1").putExtra("google_display_name", "Gee User"));
        awaitAnswer();
        assertTrue(lastRequest("/api/googlelogin").contains("\"googleToken\":\"gid1\""));
        assertGameLoggedIn();
        sdk().loginWithAllModel(activity);
        LoginView v = view(LoginView.class);
        // Each row's type icon follows the account type; "Gee User" was saved as "GeeUser".
        assertEquals(R.drawable.sytavel_login_account_fb, icon(row(v, "FayBook").findViewById(R.id.sytavel_iv_login_type)));
        assertEquals(R.drawable.sytavel_login_account_google, icon(row(v, "GeeUser").findViewById(R.id.sytavel_iv_login_type)));
    }

    @Test
    public void cancelledOrFailedSocialSignInShowsItsToast() {
        launch();
        sdk().loginWithAllModel(activity);
        openLoginView();
        view(LoginView.class).fbButton.performClick();
        // A cancel gives cancel_login. An OK carrying only the user id gives faild_login. A Google
        // cancel gives network_fail.
        activity.onActivityResult(64900, Activity.RESULT_CANCELED, null);
        assertEquals(str(R.string.cancel_login), toast());
        activity.onActivityResult(64900, Activity.RESULT_OK, new Intent().putExtra("fb_user_id", "fb1"));
        assertEquals(str(R.string.faild_login), toast());
        view(LoginView.class).googleButton.performClick();
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(str(R.string.network_fail), toast());
        idle();
        // None of the three cases sent a login request.
        assertEquals(0, requests("/api/fblogin") + requests("/api/googlelogin"));
    }

    // user id, logout, device registration, role report
    @Test
    public void userIdLogoutAndDeviceRegisteredOncePerGame() throws Exception {
        serverAccount("alice01", "secret1");
        // The first device registration fails, so it is tried again after login.
        GameServer.override("/api/device", r -> { throw new IllegalStateException(); });
        launch();
        waitFor(() -> requests("/api/device") == 1);
        assertTrue(android.text.TextUtils.isEmpty(sdk().getUserID()));
        GameServer.clearOverrides();
        openLoginView();
        passwordLogin("alice01", "secret1");
        waitFor(() -> requests("/api/device") == 2);
        // The flag's key ends with the game id 1033 seen in the portal URL. The flag is stored in
        // preferences.
        assertTrue(app.device.PreferenceStore.instance.getBoolean("sytavel_sdk_user_register_device1033", false));
        assertEquals("javascript:loginHandle('" + sdk().getUserID() + "')", shadowOf(activity.webView).getLastLoadedUrl());
        // logout clears both the user id and the saved login name.
        sdk().logout();
        assertTrue(android.text.TextUtils.isEmpty(sdk().getUserID()));
        assertNull(AccountManager.getInstance().userInfo.loginUserName);
        restart();
        serverAccount("alice01", "secret1");
        later(2000);
        awaitAnswer();
        assertNotNull(uid());
        // The stored flag survives the restart, so the auto login sends no device request.
        assertEquals(0, requests("/api/device"));
    }

    @Test
    public void roleReportIsCachedForUserCentreThrottledAndFailureReported() throws Exception {
        serverAccount("alice01", "secret1");
        launch();
        openLoginView();
        passwordLogin("alice01", "secret1");
        List<String> calls = new ArrayList<>();
        // Every callback method name and its arguments are recorded. The ternary returns null
        // either way.
        app.sdk.core.SdkCallbackDispatcher.getInstance().delegate = (SytavelSDKCallBack) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SytavelSDKCallBack.class},
                (p, m, a) -> calls.add(m.getName() + Arrays.toString(a)) ? null : null);
        // The report at level 41 comes at once after level 40. Level 42 is sent after a 600 ms
        // pause. Only the first and third reach /api/role (two requests in all).
        sdk().updateRoleInfoWith(7, "s1", "Liu Bei", 3, 40, 1);
        sdk().updateRoleInfoWith(7, "s1", "Liu Bei", 3, 41, 1);
        waitFor(() -> requests("/api/role") > 0);
        Thread.sleep(600);
        idle();
        sdk().openUserCenter();
        String page = shadowOf(((app.sdk.core.view.UserCenterView) view()).webView).getLastLoadedUrl();
        // The user centre URL carries the cached level 40, not 41.
        assertTrue(page, page.contains("&server=s1&roleId=7&rolename=Liu+Bei&roleLevel=40&vip=3&"));
        // Successful reports trigger no callback.
        assertEquals("[]", calls.toString());
        GameServer.override("/api/role", r -> { throw new IllegalStateException(); });
        sdk().updateRoleInfoWith(7, "s1", "Liu Bei", 3, 42, 1);
        waitFor(() -> !calls.isEmpty());
        // A failed report calls onSdkFail with -2 as its first argument.
        assertTrue(calls.get(0), calls.get(0).startsWith("onSdkFail[-2,"));
        assertEquals(2, requests("/api/role"));
    }

    // ---- the user's moves and what the app shows

    /** An account made earlier (on another device): known to the server, not saved here. */
    static void serverAccount(String user, String pass) throws Exception {
        // Posts straight to the server, not through the app, so nothing is saved on the device.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + GameServer.port() + "/api/register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject(Map.of("username", user, "password", pass, "passwordConfirmation", pass)).toString().getBytes());
        // Only the HTTP status is checked; the body is ignored.
        assertEquals(200, c.getResponseCode());
        // Clears the log so request counts start from zero for the app's own traffic.
        GameServer.clearRequests();
    }

    /** A restart: a new process (singletons cleared, server reset), the same stored preferences. */
    void restart() throws Exception {
        freshInstall();
        launch();
    }

    static void fillRegister(String user, String pass, boolean agree) {
        // view(RegisterView.class) asserts that RegisterView is current before the fields are
        // filled.
        RegisterView v = view(RegisterView.class);
        v.usernameInput.setText(user);
        v.passwordInput.setText(pass);
        v.agreeCheckBox.setChecked(agree);
        v.registerButton.performClick();
    }

    static void openLoginView() {
        view(RegisterView.class).toLoginText.performClick();
    }

    static void passwordLogin(String user, String pass) {
        LoginView v = view(LoginView.class);
        v.usernameInput.setText(user);
        v.passwordInput.setText(pass);
        v.loginButton.performClick();
        // Waits for the answer, so its toast or dialog can be checked next. A locally refused
        // input shows no loading view and returns at once.
        awaitAnswer();
    }

    /** Waits until the loading view the request showed is gone: its answer was handled. */
    static void awaitAnswer() {
        // Polls until ViewManager's loading view is null; returns immediately if none was shown.
        waitFor(() -> ViewManager.getInstance().loadingView == null);
    }

    static void later(long ms) {
        // Advances Robolectric's main-looper clock and runs the tasks that fall due, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void press(int button) {
        // Clicks on the latest alert dialog, then idles so the handler's posted work runs.
        dialog().getButton(button).performClick();
        idle();
    }

    static SytavelSDK sdk() {
        return SytavelSDK.getInstance();
    }

    static app.sdk.base.WebBridgeLayout view() {
        return ViewManager.getInstance().currentView;
    }

    static <T> T view(Class<T> type) {
        // Doubles as an assertion, and the failure message names the view that is actually
        // current.
        assertTrue("current view " + view(), type.isInstance(view()));
        return type.cast(view());
    }

    /** The saved-account row of that name in the login view's list, or null. */
    static AccountItemView row(LoginView v, String user) {
        // Returns the first row whose account name matches exactly. null is used to assert a
        // deletion.
        for (int i = 0; i < v.accountListContainer.getChildCount(); i++) {
            View row = v.accountListContainer.getChildAt(i);
            if (row instanceof AccountItemView && ((AccountItemView) row).account.getUserName().equals(user)) {
                return (AccountItemView) row;
            }
        }
        return null;
    }

    static int icon(View image) {
        // Gives the resource id the image's drawable was created from. Any view that isn't an
        // ImageView throws.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    String str(int id, Object... args) {
        // Formats with the activity's resources, e.g. views_auto_login_account with "bob_001".
        return activity.getString(id, args);
    }

    static String toast() {
        // Gives the latest toast's text, so after a step that shows no toast it still returns an
        // earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        // The latest alert dialog may already be dismissed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String events() {
        // Joins analytics log lines with newlines, so contains() matches within one line, e.g.
        // "event hz_login_fail {code=-3".
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    static long requests(String path) {
        // The spaces around the path stop "/api/google" from also matching "/api/googlelogin".
        return GameServer.requests().stream().filter(r -> r.contains(" " + path + " ")).count();
    }

    static String lastRequest(String path) {
        // Keeps the last matching request; gives "" when there is none, so contains() checks fail.
        return GameServer.requests().stream().filter(r -> r.contains(" " + path + " ")).reduce((a, b) -> b).orElse("");
    }

    /** The game got onLoginSuccess with the logged-in uid: SdkEventHandler hands it to the page. */
    void assertGameLoggedIn() {
        // A null uid gives "loginHandle('null')", which never matches a real login.
        assertEquals("javascript:loginHandle('" + uid() + "')", shadowOf(activity.webView).getLastLoadedUrl());
    }

    static String uid() {
        return AccountManager.getInstance().userInfo.userId;
    }

    static List<HZUserAccount> accounts() {
        // The field is named accouts.
        return AccountManager.getInstance().userInfo.accouts;
    }

    static String saved() {
        // Names in list order joined by commas, e.g. "bob_001,alice01".
        return accounts().stream().map(HZUserAccount::getUserName).collect(Collectors.joining(","));
    }
}
