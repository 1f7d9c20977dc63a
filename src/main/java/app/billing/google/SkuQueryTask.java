/*
 * Queries product details for one type, "inapp" or "subs", using the id arrays held statically on
 * BillingManager. It builds a k request with the type in a and the ids in c, then passes it to the
 * shared static client together with a SkuQueryCallback that carries the type and ownerId. If
 * there is no client, it reports a QUERY error to every listener instead.
 */
package app.billing.google;

import e.a.a.a.a_2;
import e.a.a.a.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkuQueryTask implements Runnable {
    public final BillingManager billingManager;
    public final String ownerId;
    public final String skuType;

    public SkuQueryTask(BillingManager billingManager, String ownerId, String skuType) {
        this.billingManager = billingManager;
        this.ownerId = ownerId;
        this.skuType = skuType;
    }


    @Override
    public void run() {
        // The client is read from a static field, so a task that runs while it is null fails at
        // once instead of waiting.
        if (BillingManager.billingClient == null) {
            for (BillingListener billingListener : BillingManager.listeners) {
                billingListener.onBillingError(BillingManager.BillingAction.QUERY, billingListener.ownerId.equals(ownerId));
            }
            return;
        }
        //获取要查询的商品id
        List<String> skuList = new ArrayList<>();
        // A type that is not recognised leaves the list empty, so the request goes out with no
        // ids.
        if (skuType.equals("inapp")) {
            Collections.addAll(skuList, BillingManager.inAppSkuIds);
        } else if (skuType.equals("subs")) {
            Collections.addAll(skuList, BillingManager.subsSkuIds);
        }

        ArrayList<String> skuIds = new ArrayList<>(skuList);
        a_2 client = BillingManager.billingClient;
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        // 查询参数: 商品类型与商品id列表
        k params = new k();
        params.a = skuType;
        params.c = skuIds;
        params.b = null;
        // The callback is an inner instance of this task's billingManager, so results come back
        // tagged with the same type and ownerId.
        client.a(params, billingManager.new SkuQueryCallback(skuType, ownerId));
    }
}
