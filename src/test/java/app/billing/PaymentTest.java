/*
 * Robolectric tests of the payment flow, run against a stub GameServer. Each test logs in through
 * the SDK's register view and drives a payment, either from the game's payOrder or from the page's
 * SDKPayOrder prompt. It then checks the results: callbacks seen by recorder, server requests,
 * toasts, dialogs, window views and analytics log lines. Stub answers are replaced per path with
 * answer or GameServer.override. Retry timers started by a test are stopped afterwards so they
 * cannot fire in later tests.
 */
package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import app.billing.google.BillingManager;
import app.login.PayChannelDialog;
import app.login.RegisterView;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.PaymentManager;
import app.sdk.core.flow.ViewManager;
import app.sdk.core.view.ThreePartyView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.sytavel.sanguo.AppHarness;
import com.sytavel.sdk.R;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.SytavelSDKCallBack;

import e.a.a.a.b_2;
import e.a.a.a.e_2;
import e.a.a.a.h;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.GameServer;

public class PaymentTest extends AppHarness {
    static final String PID = "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.6";
    /**
     * Thread-safe because callbacks may be added from other threads while waitFor polls this list
     * from the test thread.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * JUnit builds a new instance for each test, so this snapshot holds the threads that existed
     * before that test began.
     */
    final Set<Thread> threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    final SytavelSDKCallBack recorder = (SytavelSDKCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{SytavelSDKCallBack.class}, (p, m, a) -> {
                if (!m.getName().equals("onInAppQuerySuccess")) { // product-query notices are not payments
                    // Entries read as the method name plus Arrays.toString of its arguments, for
                    // example "onPayFail [-400, pay closed]".
                    calls.add(m.getName() + " " + Arrays.toString(a));
                }
                // Every method of the interface returns void, so null is a valid answer for all of
                // them.
                return null;
            });

    /** A 30-s retry timer left behind would verify inside later tests: stop the ones this test started. */
    @After
    @SuppressWarnings("removal")
    public void stopTimers() {
        // Threads are matched by class name, and only those started since the snapshot are
        // stopped.
        Thread.getAllStackTraces().keySet().stream().filter(t -> !threadsBefore.contains(t)
                && t.getClass().getName().equals("java.util.TimerThread")).forEach(Thread::stop);
    }

    /** Starts the app, registers through the SDK's register view and records the game's callbacks. */
    void login() {
        launch();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // After launch the open view is expected to be the register view; if it is not, the cast
        // fails and the test errors.
        RegisterView view = (RegisterView) ViewManager.getInstance().currentView;
        view.usernameInput.setText("player1");
        view.passwordInput.setText("secret1");
        view.agreeCheckBox.setChecked(true);
        view.registerButton.performClick();
        // Login counts as done once the SDK has a user id and no SDK view is left open.
        waitFor(() -> !android.text.TextUtils.isEmpty(SytavelSDK.getInstance().getUserID()) && ViewManager.getInstance().currentView == null);
        // The delegate is set only after login, so callbacks from registration are not recorded
        // and calls starts empty. That is why tests use lastCallAfter(0).
        SdkCallbackDispatcher.getInstance().delegate = recorder;
    }

    /** The game's call, by position: (activity, roleId, server, roleName, level, amount, outOrderNo, productId). */
    void pay(String productId, int amount) {
        // Every payment uses role 7, server "s1", role name "hero", level 3 and order "O1"; only
        // the product id and amount vary.
        SytavelSDK.getInstance().payOrder(activity, 7L, "s1", "hero", 3, amount, "O1", productId);
    }

    String lastCallAfter(int count) {
        // Waits for more than count entries and then returns the newest. lastCallAfter(1)
        // therefore waits for a second call.
        waitFor(() -> calls.size() > count);
        return calls.get(calls.size() - 1);
    }

    String toastAfter(Runnable action) {
        // The count is taken before the action, so the wait ends on a new toast rather than on one
        // already shown.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static JSONObject json(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // The arguments are taken as key, value pairs. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return new JSONObject(map);
    }

    static void answer(String path, JSONObject answer) {
        GameServer.override(path, req -> answer);
    }

    static List<String> requests(String path) {
        return GameServer.requests().stream().filter(r -> r.contains(" " + path)).collect(Collectors.toList());
    }

    static boolean logged(String event) {
        // Analytics events are observed as log lines under the tag "FirebaseAnalytics" that begin
        // with "event <name> ".
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("event " + event + " "));
    }

    String text(int id) {
        return activity.getString(id);
    }

    List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    Intent purchaseScreen() {
        Intent[] found = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the queue, so started activities
        // other than ProxyBillingActivity are consumed and skipped. The one-element array lets the
        // lambda hand the match back.
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null
                && found[0].getComponent().getClassName().equals(ProxyBillingActivity.class.getName()));
        return found[0];
    }

    static h purchase(String token) {
        return new h(json("productId", PID, "purchaseToken", token));
    }

    static void handPurchase(String token) {
        // Delivers the single purchase to BillingManager.purchaseHandler as a one-element list.
        BillingManager.purchaseHandler.a(e_2.a().a(), Collections.singletonList(purchase(token)));
    }

    // initPayments: products cached, held purchases sent to verification, a second init refused
    @Test
    public void initPaymentsCachesProductsAndVerifiesHeldPurchases() {
        SdkCallbackDispatcher.getInstance().delegate = recorder;
        assertNull(SytavelSDK.getInstance().getGoogleSkuDetails(PID));
        // Asking for product details before any initialisation returns null and reports onSdkFail
        // with code -20.
        assertTrue(calls.get(0).startsWith("onSdkFail [-20,"));
        // runs once onCreate has built the client, before the connection's answer
        new Handler(Looper.getMainLooper()).post(() -> ((b_2) BillingManager.billingClient).o.add(purchase("held1")));
        launch();
        // The purchase held before the connection answered is sent to /api/google for verification
        // during startup.
        waitFor(() -> !requests("/api/google").isEmpty());
        assertTrue(requests("/api/google").get(0).contains("held1"));
        assertEquals(PID, SytavelSDK.getInstance().getGoogleSkuDetails(PID).a());
        assertNull(SytavelSDK.getInstance().getGoogleSkuDetails("unknown"));
        SdkCallbackDispatcher.getInstance().delegate = recorder;
        SytavelSDK.getInstance().initPayments(activity, new String[]{PID}, null);
        // A second initPayments is refused with code -21.
        assertTrue(calls.get(calls.size() - 1).startsWith("onSdkFail [-21,"));
    }

    // payOrder from the page: mode request under the loading view; network failure; non-zero code
    @Test
    public void pagePayOrderReportsModeFailures() {
        login();
        // Throwing from the stub makes the mode request fail as a network error would.
        GameServer.override("/api/mode", req -> {
            throw new IllegalStateException("down");
        });
        // JsResult.ResultReceiver is built through reflection with a receiver that ignores the
        // answer.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        String order = "{gameRoleId:7,serverId:'s1',roleName:'hero',gameRoleLevel:3,amount:99,outOrderNo:'O1',inappId:6}";
        // The WebView's prompt hook is called directly, with "SDKPayOrder" as the message and the
        // order as the default value.
        shadowOf(activity.webView).getWebChromeClient().onJsPrompt(activity.webView, "", "SDKPayOrder", order, result);
        assertNotNull(ViewManager.getInstance().loadingView);
        // A failed mode request reports -2 with the network_fail text, and the loading view is
        // gone by the time the toast is checked.
        assertEquals("onPayFail [-2, " + text(R.string.network_fail) + "]", lastCallAfter(0));
        assertEquals(text(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        assertNull(ViewManager.getInstance().loadingView);
        assertTrue(requests("/api/mode").get(0).contains("\"gameId\":1033"));

        answer("/api/mode", json("code", 5, "msg", "pay closed"));
        pay(PID, 99);
        // A non-zero code from /api/mode becomes -400 carrying the server's msg.
        assertEquals("onPayFail [-400, pay closed]", lastCallAfter(1));
        assertEquals("pay closed", ShadowToast.getTextOfLatestToast());
    }

    // Google Play route: order, pay-start event, purchase screen answering unpaid
    @Test
    public void googlePlayPurchaseScreenAnswersUnpaid() {
        login();
        pay(PID, 99);
        Intent intent = purchaseScreen();
        String payRequest = requests("/api/pay").get(0);
        assertTrue(payRequest, payRequest.contains("\"mode\":\"android\"") && payRequest.contains("\"outOrderNo\":\"O1\""));
        assertTrue(logged("hz_pay_start"));
        assertNotNull(intent.getParcelableExtra("BUY_INTENT"));
        // Opening ProxyBillingActivity with the buy intent makes the purchase answer response code
        // 1, which is reported as -400.
        Robolectric.buildActivity(ProxyBillingActivity.class, intent).setup();
        assertEquals("onPayFail [-400, 操作失败:PURCHASE responseCode = 1]", lastCallAfter(0));
    }

    // rules before the purchase screen: product, amount 6..2500, order failures, billing not ready
    @Test
    public void googlePlayRouteRefusals() {
        login();
        // These requests are refused before any order is placed: an unknown product gets
        // gpay_tips1, and amounts of 5 and 2501 (outside 6 to 2500) get gpay_tips2.
        assertEquals(text(R.string.gpay_tips1), toastAfter(() -> pay("other.item", 99)));
        assertEquals(text(R.string.gpay_tips2), toastAfter(() -> pay(PID, 5)));
        assertEquals(text(R.string.gpay_tips2), toastAfter(() -> pay(PID, 2501)));
        assertTrue(requests("/api/pay").isEmpty());
        // Both ends of the range, 6 and 2500, reach the purchase screen.
        pay(PID, 6);
        purchaseScreen();
        pay(PID, 2500);
        purchaseScreen();
        answer("/api/pay", json("code", 3, "msg", "no order"));
        pay(PID, 6);
        assertEquals("onPayFail [-400, no order]", lastCallAfter(0));
        // Clearing the override lets /api/pay succeed again, so the next failure can only come
        // from billing.
        GameServer.clearOverrides();
        BillingManager.connected = false; // the billing service's connection is not up
        pay(PID, 6);
        assertEquals("onPayFail [-400, 发生错误:PURCHASE]", lastCallAfter(1));
        assertEquals(text(R.string.pay_api_error), ShadowToast.getTextOfLatestToast());
        // The loading view is removed on this failure path as well.
        assertNull(ViewManager.getInstance().loadingView);
    }

    // a purchase handed to the purchases listener is verified, consumed and reported
    @Test
    public void verifiedPurchaseIsConsumedAndReported() {
        login();
        // The stub now verifies every purchase and echoes back its product id.
        GameServer.override("/api/google", req -> json("code", 0, "msg", "ok", "productId", req.optString("productId")));
        b_2 client = (b_2) BillingManager.billingClient;
        client.o.add(purchase("tok1"));
        handPurchase("tok1");
        assertEquals("onPaySuccess [" + PID + "]", lastCallAfter(0));
        assertTrue(requests("/api/google").get(0).contains("tok1"));
        // The test waits for o to empty again after the verified purchase.
        waitFor(client.o::isEmpty);
        assertEquals(text(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    // not verified: dialog whose Retry verifies again and whose Cancel queues; retries wait 30 s more each
    @Test
    public void unverifiedPurchaseRetriesThenQueues() throws Exception {
        login();
        handPurchase("tok2");
        // Without an override the stub does not verify, so the SDK reports -401 and shows the
        // retry dialog.
        assertEquals("onPayFail [-401, 订单验证失败]", lastCallAfter(0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("onPayFail [-401, 订单验证失败]", lastCallAfter(1));
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Retry verified again, failed again and opened a fresh dialog.
        assertNotSame(dialog, again);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PaymentManager pm = PaymentManager.getInstance();
        // queued, tried at once (retry 0), failed, queued again for 30 s later (retry 1)
        waitFor(() -> pm.retryCount == 2);
        assertTrue(pm.pendingOrders.isEmpty());
        // The pause checks that nothing else is sent soon. The three requests come from the first
        // try, the Retry button and the immediate queued try.
        Thread.sleep(300);
        assertEquals(3, requests("/api/google").size());
    }

    // eight tries an order; a verified purchase resets the count and retries the queued order at once
    @Test
    public void queuedOrderStopsAfterEightTriesUntilAVerification() {
        login();
        PaymentManager pm = PaymentManager.getInstance();
        Map<String, Object> stuck = new HashMap<>(Map.of("token", "stuck", "productId", PID));
        pm.pendingOrders.add(stuck);
        pm.retryCount = 7; // the eighth try is still scheduled (in 210 s)
        // One more try is sent, and the count rises to eight.
        PaymentManager.processPendingOrders(pm);
        assertEquals(8, pm.retryCount);
        pm.pendingOrders.add(stuck); // it failed: no ninth
        PaymentManager.processPendingOrders(pm);
        // At eight the order is not tried again; it stays queued.
        assertEquals(1, pm.pendingOrders.size());
        GameServer.override("/api/google", req -> json("code", 0, "msg", "ok", "productId", PID));
        // A verified purchase resets the count and retries the queued order at once, so the second
        // /api/google request carries "stuck" and the queue empties.
        handPurchase("tok3");
        waitFor(() -> requests("/api/google").size() == 2);
        assertTrue(requests("/api/google").get(1).contains("stuck"));
        assertTrue(pm.pendingOrders.isEmpty());
    }

    // official "1": the pay channel dialog offers Google Play and the third-party page, and closes
    @Test
    public void payChannelDialogOffersBothRoutes() {
        // The stub server reads this property; "1" makes it send the payment through the pay
        // channel dialog.
        System.setProperty(GameServer.OFFICIAL, "1");
        login();
        PayChannelDialog[] dialog = new PayChannelDialog[1];
        Runnable open = () -> {
            pay(PID, 99);
            // The dialog is found among the activity's window views, and the predicate stores it
            // in the array cell as it matches.
            waitFor(() -> windowViews().stream().anyMatch(v -> v instanceof PayChannelDialog && (dialog[0] = (PayChannelDialog) v) != null));
        };
        open.run();
        dialog[0].googlePayButton.performClick();
        purchaseScreen();
        assertFalse(windowViews().contains(dialog[0]));
        String payRequest = requests("/api/pay").get(0);
        // The Google Play button places an "android" order without a discount field and closes the
        // dialog.
        assertTrue(payRequest, payRequest.contains("\"mode\":\"android\"") && !payRequest.contains("discount"));
        open.run();
        dialog[0].threePartyButton.performClick();
        // The third-party button opens ThreePartyView in place of the purchase screen.
        assertTrue(ViewManager.getInstance().currentView instanceof ThreePartyView);
        assertFalse(windowViews().contains(dialog[0]));
        open.run();
        dialog[0].closeButton.performClick();
        assertFalse(windowViews().contains(dialog[0]));
    }

    // official "2": the third-party page; on close only status 2 or 3 counts as paid
    @Test
    public void threePartyPageReportsPaidOrderOnClose() {
        // "2" sends each payment straight to the third-party page.
        System.setProperty(GameServer.OFFICIAL, "2");
        login();
        // the n-th query of the order answers status n, amount 100 + n
        GameServer.override("/api/order/O1", req -> {
            int n = requests("/api/order/O1").size();
            return json("code", 0, "status", n, "amount", 100 + n);
        });
        for (int s = 1; s <= 3; s++) {
            pay(PID, 99);
            waitFor(() -> ViewManager.getInstance().currentView instanceof ThreePartyView);
            ThreePartyView view = (ThreePartyView) ViewManager.getInstance().currentView;
            String url = shadowOf(view.webView).getLastLoadedUrl();
            assertTrue(url, url.contains("outOrderNo=O1") && url.contains("productId=" + PID));
            view.closeButton.performClick();
            assertNull(ViewManager.getInstance().currentView);
            // The loop counter is copied into a final local so the lambda can read it.
            int queries = s;
            waitFor(() -> requests("/api/order/O1").size() == queries);
        }
        waitFor(() -> calls.size() >= 4);
        String paid = "onPaySuccess [" + PID + "]";
        // The first query answers status 1, so nothing is reported. Query 2 gives amount 102 and
        // query 3 gives 103, and each of those is followed by onPaySuccess.
        assertEquals(Arrays.asList("onQZFSuccess [102]", paid, "onQZFSuccess [103]", paid), calls);
        assertTrue(logged("hz_qzf_success"));
    }
}
