/*
 * Stand-in for the Play Billing library's Purchase (obfuscated name e.a.a.a.h), built from its
 * JSON: a() is the purchase token, b() the product id. Nothing in the app builds one; only a test
 * hands one to the purchases listener or to the client's held list.
 */
package e.a.a.a;

import org.json.JSONObject;

public class h {
    public final JSONObject b;

    public h(JSONObject json) {
        this.b = json;
    }

    public String a() {
        return b.optString("purchaseToken");
    }

    public String b() {
        return b.optString("productId");
    }
}
