/*
 * Opens the Google Play purchase screen once product details for the requested item arrive. Only
 * the first item of the returned list is bought: it is checked, wrapped in a d_2 whose optional
 * fields are all empty, and tested against the client's h, i and j fields. When those tests pass,
 * a buy bundle is fetched through a Future that is awaited for up to 5000 ms, and its BUY_INTENT
 * is launched through ProxyBillingActivity from the stored activity. A non-zero response code goes
 * to the client's PurchasesUpdatedHandler, other failures end in client.a(result), and an empty
 * list is reported to listeners as a PURCHASE error.
 */
package app.billing.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;

import app.common.base.util.HzLog;

import e.a.a.a.b_2;
import e.a.a.a.d_2;
import e.a.a.a.e_2;
import e.a.a.a.j;
import e.a.a.a.l;
import e.a.a.a.m;
import e.a.a.a.n;
import e.a.a.a.p;
import e.a.a.a.v;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseFlowLauncher implements l {
    public final BillingManager billingManager;
    public final Activity activity;

    public PurchaseFlowLauncher(BillingManager billingManager, Activity activity) {
        this.billingManager = billingManager;
        this.activity = activity;
    }

    @Override
    public void a(e_2 billingResult, List<j> list) {
        if (list != null && !list.isEmpty()) {
            //发起购买流程
            j currentSku = list.get(0);
            ArrayList<j> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(currentSku);
            if (skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            for (j skuDetails : skuDetailsList) {
                if (skuDetails == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            if (skuDetailsList.size() > 1) {
                j firstSku = skuDetailsList.get(0);
                String firstType = firstSku.b();
                for (j skuDetails : skuDetailsList) {
                    if (!firstType.equals(skuDetails.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackageName = firstSku.c();
                if (TextUtils.isEmpty(firstPackageName)) {
                    for (j skuDetails : skuDetailsList) {
                        if (!TextUtils.isEmpty(skuDetails.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {
                    for (j skuDetails : skuDetailsList) {
                        if (!firstPackageName.equals(skuDetails.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }

            // 构建购买参数
            d_2 params = new d_2(null);
            params.a = null;
            params.b = null;
            params.e = null;
            params.c = null;
            params.d = null;
            params.f = 0;
            params.g = skuDetailsList;
            params.h = false;

            // 拉起 Google Play 购买界面, 失败时把结果交给客户端回调
            b_2 client = (b_2) BillingManager.billingClient;
            e_2 result;
            launch:
            {
                if (client.a()) {
                    ArrayList<j> skus = params.b();
                    j firstSku = skus.get(0);
                    String type = firstSku.b();
                    // A "subs" item is refused when client.h is false, and the result is handed to
                    // client.a at the end instead of throwing.
                    if (type.equals("subs") && !client.h) {
                        e.b.a.b.g.h.b_2.b("BillingClient", "Current client doesn't support subscriptions.");
                        result = v.l;
                    } else {
                        boolean isUpdate = params.c != null;
                        if (isUpdate && !client.i) {
                            e.b.a.b.g.h.b_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                            result = v.m;
                        } else {
                            // The flag turns false as soon as one item has an empty c(). With the
                            // single item used here, it is just whether that item's c() is
                            // non-empty.
                            boolean allHavePackageName = true;
                            for (j skuDetails : params.g) {
                                if (skuDetails.c().isEmpty()) {
                                    allHavePackageName = false;
                                    break;
                                }
                            }
                            // When client.j is false, an item with a non-empty c() is refused on
                            // that alone and gets v.g.
                            if ((params.h || params.b != null || params.a != null || params.e != null
                                    || params.f != 0 || allHavePackageName) && !client.j) {
                                e.b.a.b.g.h.b_2.b("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                result = v.g;
                            } else {
                                // Joins each item's string form with ", " for the log line. With
                                // one item, no separator is added.
                                String skuNames = "";
                                for (int i = 0; i < skus.size(); i++) {
                                    skuNames = skuNames + skus.get(i);
                                    if (i < skus.size() - 1) {
                                        skuNames = skuNames.concat(", ");
                                    }
                                }
                                e.b.a.b.g.h.b_2.a("BillingClient",
                                        "Constructing buy intent for " + skuNames + ", item type: " + type);
                                Future<?> future;
                                // When client.j is true, the n task is used with a bundle of extra
                                // keys. Otherwise m is used for an update and p is used for a
                                // plain purchase.
                                if (client.j) {
                                    Bundle bundle = e.b.a.b.g.h.b_2.a(params, client.k, client.n, client.b);
                                    // Each optional key is added only when its value is non-empty,
                                    // so none of them ever carries an empty string.
                                    if (!firstSku.d().isEmpty()) {
                                        bundle.putString("skuDetailsToken", firstSku.d());
                                    }
                                    if (!TextUtils.isEmpty(firstSku.c())) {
                                        bundle.putString("skuPackageName", firstSku.c());
                                    }
                                    if (!TextUtils.isEmpty(client.p)) {
                                        bundle.putString("accountName", client.p);
                                    }
                                    if (skus.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                        for (int i = 1; i < skus.size(); i++) {
                                            additionalSkus.add(skus.get(i).a());
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    }
                                    // The version passed to n is chosen in this order: 9 if
                                    // client.k is true, else 7 if params.a() is true, else 6. For
                                    // example, k false with a() true gives 7.
                                    int apiVersion = client.k ? 9 : params.a() ? 7 : 6;
                                    future = client.a(new n(client, apiVersion, firstSku, type, params, bundle), 5000L, null);
                                } else {
                                    future = client.a(isUpdate ? new m(client, params, firstSku) : new p(client, firstSku, type), 5000L, null);
                                }
                                launchFailed:
                                {
                                    try {
                                        // Blocks the calling thread for up to 5000 ms while
                                        // waiting for the bundle.
                                        Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = e.b.a.b.g.h.b_2.a(bundle, "BillingClient");
                                        String debugMessage = e.b.a.b.g.h.b_2.b(bundle, "BillingClient");
                                        // A non-zero code is packed into an e_2 with its debug
                                        // message and sent straight to the PurchasesUpdatedHandler
                                        // with a null list. The method then returns, so
                                        // client.a(result) is not called for this case.
                                        if (responseCode != 0) {
                                            e.b.a.b.g.h.b_2.b("BillingClient",
                                                    "Unable to buy item, Error response code: " + responseCode);
                                            e_2.a_2 builder = e_2.a();
                                            builder.a = responseCode;
                                            builder.b = debugMessage;
                                            e_2 errorResult = builder.a();
                                            ((BillingManager.PurchasesUpdatedHandler) client.d.a()).a(errorResult, null);
                                            return;
                                        }
                                        // Starts ProxyBillingActivity from the stored activity,
                                        // passing client.q under "result_receiver" and the
                                        // bundle's BUY_INTENT, so that activity must still be
                                        // usable when this callback runs.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("result_receiver", client.q);
                                        intent.putExtra("BUY_INTENT",
                                                (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException ex) {
                                        e.b.a.b.g.h.b_2.b("BillingClient",
                                                "Time out while launching billing flow: ; for sku: " + skuNames
                                                        + "; try to reconnect");
                                        result = v.k;
                                        break launch;
                                    } catch (Exception ex) {
                                        e.b.a.b.g.h.b_2.b("BillingClient",
                                                "Exception while launching billing flow: ; for sku: " + skuNames
                                                        + "; try to reconnect");
                                        break launchFailed;
                                    }
                                    e_2 okResult = v.i;
                                    // A started purchase returns here, so client.a(result) below
                                    // runs only for refusals and failures.
                                    return;
                                }
                                result = v.j;
                            }
                        }
                    }
                } else {
                    // When client.a() returns false, nothing is built or launched and v.j is
                    // reported.
                    result = v.j;
                }
            }
            // Every path that leaves the labelled block arrives here with result already set to
            // one of v.l, v.m, v.g, v.k or v.j.
            client.a(result);
        } else {
            HzLog.log("内购列表为空");
            // The isBackground flag is true only for listeners whose ownerId matches the one
            // BillingManager gives for this activity.
            String ownerId = BillingManager.getOwnerId(billingManager, activity);
            for (BillingListener billingListener : BillingManager.listeners) {
                billingListener.onBillingError(BillingManager.BillingAction.PURCHASE, billingListener.ownerId.equals(ownerId));
            }
        }
    }
}
