/*
 * Stand-in for the Play Billing library's buy-intent task with extra params (obfuscated name
 * e.a.a.a.n): answers the client's buy bundle for the item.
 */
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class n implements Callable<Bundle> {
    public final b_2 a;
    public final j b;

    public n(b_2 client, int apiVersion, j skuDetails, String skuType, d_2 params, Bundle extraParams) {
        this.a = client;
        this.b = skuDetails;
    }

    @Override
    public Bundle call() {
        return a.a(b);
    }
}
