/*
 * Stand-in for the Play Billing library's plain buy-intent task (obfuscated name e.a.a.a.p):
 * answers the client's buy bundle for the item.
 */
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {
    public final b_2 a;
    public final j b;

    public p(b_2 client, j skuDetails, String skuType) {
        this.a = client;
        this.b = skuDetails;
    }

    @Override
    public Bundle call() {
        return a.a(b);
    }
}
