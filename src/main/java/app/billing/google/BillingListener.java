/*
 * Receives the billing events of BillingManager. ownerId is the local class name of the activity
 * the listener was connected with (BillingManager.connect sets it, so it is never null for a
 * connected listener). The isBackground flag of each callback is true only when the event belongs
 * to this listener's ownerId.
 */
package app.billing.google;

import e.a.a.a.h;
import e.a.a.a.j;

import java.util.List;

public abstract class BillingListener {
    public String ownerId;

    // 带响应码的失败
    public abstract void onPurchaseError(BillingManager.BillingAction billingAction, int responseCode, boolean isBackground);

    // 没有客户端或客户端未就绪
    public abstract void onBillingError(BillingManager.BillingAction billingAction, boolean isBackground);

    public abstract void onInitSuccess(boolean isBackground);

    public abstract void onSkuDetailsQueried(String skuType, List<j> skuDetailsList, boolean isBackground);

    public abstract void onConsumeSuccess(String purchaseToken, boolean isBackground);

    public abstract void onPurchasesUpdated(List<h> purchases, boolean isBackground);

    // 与内购服务的连接断开
    public abstract void onBillingReady();
}
