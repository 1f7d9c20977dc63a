/*
 * Stand-in for the Play Billing library's PurchasesUpdatedListener (obfuscated name e.a.a.a.i).
 */
package e.a.a.a;

import java.util.List;

public interface i {
    void a(e_2 billingResult, List<h> purchases);
}
