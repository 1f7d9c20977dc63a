/*
 * Stand-in for the Play Billing library's SkuDetails (obfuscated name e.a.a.a.j), built from its
 * JSON object b (productId, type, price, packageName, skuDetailsToken): a() is the id, b() the type,
 * c() the package name, d() the token.
 */
package e.a.a.a;

import org.json.JSONObject;

public class j {
    public final JSONObject b;

    public j(JSONObject json) {
        this.b = json;
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    public String d() {
        return b.optString("skuDetailsToken");
    }

    @Override
    public String toString() {
        return b.toString();
    }
}
