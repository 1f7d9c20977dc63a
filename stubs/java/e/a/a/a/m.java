/*
 * Stand-in for the Play Billing library's buy-intent task for a subscription update (obfuscated
 * name e.a.a.a.m): answers the client's buy bundle for the item.
 */
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class m implements Callable<Bundle> {
    public final b_2 a;
    public final j b;

    public m(b_2 client, d_2 params, j skuDetails) {
        this.a = client;
        this.b = skuDetails;
    }

    @Override
    public Bundle call() {
        return a.a(b);
    }
}
