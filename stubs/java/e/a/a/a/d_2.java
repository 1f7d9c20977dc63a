/*
 * Stand-in for the Play Billing library's BillingFlowParams (obfuscated name e.a.a.a.d_2), filled
 * in field by field by PurchaseFlowLauncher: a, b, e the optional account and developer values,
 * c and d the old item and token of an update, f the proration mode, g the items, h the flag a()
 * reports.
 */
package e.a.a.a;

import java.util.ArrayList;

public class d_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<j> g;
    public boolean h;

    // The caller passes null.
    public d_2(Object unused) {
    }

    public boolean a() {
        return h;
    }

    public ArrayList<j> b() {
        return g;
    }
}
