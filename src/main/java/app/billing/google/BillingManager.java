/*
 * The one manager of the billing client. The client itself (billingClient) and its builder are
 * static and built by SytavelSDK.initPayments; the manager registers listeners (connect), starts
 * the connection when the client is not ready (isClientReady, answered by BillingSetupListener),
 * queries product details for the ids given to setSkus (SkuQueryTask), reads the purchases the
 * client holds, and consumes them. Every result goes to all listeners, each with an isBackground
 * flag that is true only for the listener whose ownerId the result belongs to. An ownerId is an
 * activity's local class name.
 */
package app.billing.google;

import android.app.Activity;

import app.common.base.util.HzLog;

import e.a.a.a.a_2;
import e.a.a.a.e_2;
import e.a.a.a.f;
import e.a.a.a.h;
import e.a.a.a.i;
import e.a.a.a.j;
import e.a.a.a.l;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingManager {
    public static BillingManager instance;
    /** Set when a connection answered code 0; initPayments clears it before connecting again. */
    public static boolean connected;
    public static List<BillingListener> listeners = new ArrayList<>();
    public static a_2 billingClient;
    public static a_2.a_3 clientBuilder;
    public static String[] inAppSkuIds;
    /** initPayments may pass null when the game sells no subscriptions. */
    public static String[] subsSkuIds;
    /** The purchases listener the client was built with: that of the first manager created. */
    public static PurchasesUpdatedHandler purchaseHandler;

    public PurchasesUpdatedHandler purchasesListener = new PurchasesUpdatedHandler();
    /** Where the shared purchaseHandler hands a purchase result so that it reaches this manager. */
    public i purchaseCallback = purchasesListener;

    public enum BillingAction {
        QUERY, PURCHASE, SETUP, CONSUME
    }

    public static void setSkus(String[] inAppIds, String[] subsIds) {
        inAppSkuIds = inAppIds;
        subsSkuIds = subsIds;
    }

    public static BillingManager create() {
        instance = new BillingManager();
        if (purchaseHandler == null) {
            purchaseHandler = instance.purchasesListener;
        }
        return instance;
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            create();
        }
        return instance;
    }

    public static String getOwnerId(BillingManager billingManager, Activity activity) {
        return activity.getLocalClassName();
    }

    public static void setSetupFinished(BillingManager billingManager, String ownerId) {
        connected = true;
        HzLog.log("google内购连接成功:" + ownerId);
    }

    // 把客户端手上未完成的购买再交给监听者 (由它们去服务器验证)
    public static void queryPendingPurchases(BillingManager billingManager, String ownerId) {
        List<h> purchases = billingManager.queryPurchases(ownerId);
        if (purchases.isEmpty()) {
            return;
        }
        for (BillingListener billingListener : listeners) {
            billingListener.onPurchasesUpdated(purchases, billingListener.ownerId.equals(ownerId));
        }
    }

    public void connect(Activity activity, BillingListener listener) {
        listener.ownerId = getOwnerId(this, activity);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** True once connected; otherwise starts the connection, answered by BillingSetupListener. */
    public boolean isClientReady(String ownerId) {
        if (connected) {
            return true;
        }
        HzLog.log("google内购开始连接:" + ownerId);
        billingClient.a(new BillingSetupListener(this, ownerId));
        return false;
    }

    public void querySkuDetails(String ownerId) {
        querySkuDetails(ownerId, "inapp");
        if (subsSkuIds != null && subsSkuIds.length > 0) {
            querySkuDetails(ownerId, "subs");
        }
    }

    public void querySkuDetails(String ownerId, String skuType) {
        new SkuQueryTask(this, ownerId, skuType).run();
    }

    public List<h> queryPurchases(String ownerId) {
        List<h> purchases = billingClient.b();
        HzLog.log("google已购商品:" + purchases.size());
        return purchases;
    }

    public List<h> queryPurchases(Activity activity) {
        return queryPurchases(getOwnerId(this, activity));
    }

    public void queryPurchaseHistory(String ownerId) {
        for (h purchase : billingClient.b()) {
            HzLog.log("google购买历史: skuid:" + purchase.b() + " purchaseToken:" + purchase.a());
        }
    }

    public void consumePurchase(final String ownerId, String purchaseToken) {
        billingClient.a(purchaseToken, new ConsumeCallback(ownerId));
    }

    /** Whether productId is one of the ids given to setSkus. */
    public boolean isSupported(String productId) {
        if (inAppSkuIds != null && Arrays.asList(inAppSkuIds).contains(productId)) {
            return true;
        }
        return subsSkuIds != null && Arrays.asList(subsSkuIds).contains(productId);
    }

    /**
     * The client's purchases listener. activityName is the ownerId whose listener gets the true
     * flag. When callback points at another manager's handler, the result goes there instead.
     * Code 0 with purchases reaches the listeners as onPurchasesUpdated, anything else (a
     * cancelled or refused purchase comes with no list) as a PURCHASE error.
     */
    public static class PurchasesUpdatedHandler implements i {
        public String activityName;
        public i callback;

        @Override
        public void a(e_2 billingResult, List<h> purchases) {
            if (callback != null && callback != this) {
                callback.a(billingResult, purchases);
                return;
            }
            if (billingResult.a == 0 && purchases != null) {
                for (BillingListener billingListener : listeners) {
                    billingListener.onPurchasesUpdated(purchases, billingListener.ownerId.equals(activityName));
                }
            } else {
                HzLog.log("google购买未完成:code=" + billingResult.a + " " + billingResult.b);
                for (BillingListener billingListener : listeners) {
                    billingListener.onPurchaseError(BillingAction.PURCHASE, billingResult.a, billingListener.ownerId.equals(activityName));
                }
            }
        }
    }

    /** Hands a consume's answer to the listeners. */
    public static class ConsumeCallback implements f {
        public final String ownerId;

        public ConsumeCallback(String ownerId) {
            this.ownerId = ownerId;
        }

        @Override
        public void a(e_2 billingResult, String token) {
            for (BillingListener billingListener : listeners) {
                if (billingResult.a == 0) {
                    billingListener.onConsumeSuccess(token, billingListener.ownerId.equals(ownerId));
                } else {
                    billingListener.onPurchaseError(BillingAction.CONSUME, billingResult.a, billingListener.ownerId.equals(ownerId));
                }
            }
        }
    }

    /** Hands a product query's answer for one type to the listeners. */
    public class SkuQueryCallback implements l {
        public final String skuType;
        public final String ownerId;

        public SkuQueryCallback(String skuType, String ownerId) {
            this.skuType = skuType;
            this.ownerId = ownerId;
        }

        @Override
        public void a(e_2 billingResult, List<j> skuDetailsList) {
            for (BillingListener billingListener : listeners) {
                if (billingResult.a == 0) {
                    billingListener.onSkuDetailsQueried(skuType, skuDetailsList, billingListener.ownerId.equals(ownerId));
                } else {
                    billingListener.onPurchaseError(BillingAction.QUERY, billingResult.a, billingListener.ownerId.equals(ownerId));
                }
            }
        }
    }
}
