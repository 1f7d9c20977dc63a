/*
 * Stand-in for the Play Billing library's client implementation (obfuscated name e.a.a.a.b_2).
 * A small client with no store behind it: a connection answers c_2 on the main looper with code 0
 * and turns on the features h, i, j and k; a product query answers with a j for each id asked
 * (package name from the context, no price known); a buy-intent task (m, n, p) answers a bundle with
 * RESPONSE_CODE 0 and a BUY_INTENT that opens ProxyBillingActivity, which reports the purchase not
 * made through the result receiver q. q hands every answer to the purchases listener (d.a()) with
 * a null purchase list. Purchases held (o) are none unless a test adds some; consuming removes one.
 */
package e.a.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class b_2 extends a_2 {

    // Holds the purchases listener the client reports to.
    public static class w {
        public final i a;

        public w(i listener) {
            this.a = listener;
        }

        public i a() {
            return a;
        }
    }

    public boolean a;
    public final String b;
    public final Context c;
    public final w d;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;
    public final boolean n;
    public final List<h> o = new ArrayList<>();
    public String p;
    public final ResultReceiver q;

    public b_2(String version, boolean pendingPurchasesEnabled, Context context, i listener) {
        this.b = version;
        this.n = pendingPurchasesEnabled;
        this.c = context;
        this.d = new w(listener);
        this.q = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                e_2.a_2 builder = e_2.a();
                builder.a = e.b.a.b.g.h.b_2.a(resultData, "BillingClient");
                builder.b = e.b.a.b.g.h.b_2.b(resultData, "BillingClient");
                d.a().a(builder.a(), null);
            }
        };
    }

    public boolean a() {
        return a;
    }

    @Override
    public void a(c_2 listener) {
        a = true;
        h = true;
        i = true;
        j = true;
        k = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.a(v.i));
    }

    @Override
    public void a(k params, l listener) {
        List<j> skuDetailsList = new ArrayList<>();
        for (String skuId : params.c) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("productId", skuId);
            fields.put("type", params.a);
            // 没有商店, 价格未知
            fields.put("price", "");
            fields.put("packageName", c.getPackageName());
            skuDetailsList.add(new j(new JSONObject(fields)));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.a(v.i, skuDetailsList));
    }

    @Override
    public List<h> b() {
        return new ArrayList<>(o);
    }

    @Override
    public void a(String purchaseToken, f listener) {
        e_2.a_2 builder = e_2.a();
        // 8: item not owned
        builder.a = 8;
        for (h purchase : o) {
            if (purchase.a().equals(purchaseToken)) {
                o.remove(purchase);
                builder.a = 0;
                break;
            }
        }
        e_2 result = builder.a();
        new Handler(Looper.getMainLooper()).post(() -> listener.a(result, purchaseToken));
    }

    // Runs a buy-intent task on a thread of its own. The caller passes null as the last argument.
    public Future<?> a(Callable<?> task, long timeoutMillis, Handler unused) {
        FutureTask<?> future = new FutureTask<>(task);
        new Thread(future).start();
        return future;
    }

    // A launch refused or failed: the purchases listener hears it with no purchases.
    public void a(e_2 result) {
        d.a().a(result, null);
    }

    // The buy bundle the tasks answer: the purchase screen for this item.
    public Bundle a(j skuDetails) {
        Intent intent = new Intent(c, ProxyBillingActivity.class);
        intent.putExtra("productId", skuDetails.a());
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
