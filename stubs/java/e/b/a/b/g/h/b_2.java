/*
 * Stand-in for the Play Billing library's internal log and bundle helpers (obfuscated name
 * e.b.a.b.g.h.b_2): a(tag, msg) and b(tag, msg) log at info and warning level; a(bundle, tag) and
 * b(bundle, tag) read a response's RESPONSE_CODE and DEBUG_MESSAGE; a(params, ...) starts the
 * extra-params bundle of a buy intent.
 */
package e.b.a.b.g.h;

import android.os.Bundle;
import android.util.Log;

import e.a.a.a.d_2;

public class b_2 {

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static int a(Bundle bundle, String tag) {
        int responseCode = bundle.getInt("RESPONSE_CODE");
        a(tag, "RESPONSE_CODE: " + responseCode);
        return responseCode;
    }

    public static String b(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static Bundle a(d_2 params, boolean apiVersionNine, boolean pendingPurchasesEnabled, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (pendingPurchasesEnabled) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        return bundle;
    }
}
