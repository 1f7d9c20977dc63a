/*
 * Handles the result of connecting to the billing service for one ownerId. On response code 0 it
 * marks setup finished, starts the product query and the pending-purchase query, and then notifies
 * every registered listener. Any other code is logged and reported to every listener as a SETUP
 * purchase error. The isBackground flag given to each listener is true only for the listener whose
 * ownerId equals this one.
 */
package app.billing.google;

import app.common.base.util.HzLog;

import e.a.a.a.c_2;
import e.a.a.a.e_2;

public class BillingSetupListener implements c_2 {
    public final BillingManager billingManager;
    public final String ownerId;

    public BillingSetupListener(BillingManager billingManager, String ownerId) {
        this.billingManager = billingManager;
        this.ownerId = ownerId;
    }

    // 与内购服务的连接断开
    @Override
    public void a() {
        // A disconnect is passed to all listeners as onBillingReady, not as an error.
        for (BillingListener listener : BillingManager.listeners) {
            listener.onBillingReady();
        }
        HzLog.log("google内购初始化失败:onBillingServiceDisconnected");
    }

    // 内购服务初始化结果
    @Override
    public void a(e_2 billingResult) {
        if (billingResult.a == 0) {
            BillingManager.setSetupFinished(billingManager, ownerId);
            billingManager.querySkuDetails(ownerId);
            BillingManager.queryPendingPurchases(billingManager, ownerId);
            // Notify the listeners
            for (BillingListener billingListener : BillingManager.listeners) {
                // equals is called on each listener's ownerId, so a listener registered with a
                // null ownerId throws here.
                billingListener.onInitSuccess(billingListener.ownerId.equals(ownerId));
            }
        } else {
            HzLog.log("google内购初始化失败:onSetupFail:code=" + billingResult.a);

            for (BillingListener billingListener : BillingManager.listeners) {
                billingListener.onPurchaseError(BillingManager.BillingAction.SETUP, billingResult.a, billingListener.ownerId.equals(ownerId));
            }
        }
    }
}
