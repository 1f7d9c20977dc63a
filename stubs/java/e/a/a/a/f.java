/*
 * Stand-in for the Play Billing library's ConsumeResponseListener (obfuscated name e.a.a.a.f):
 * the answer to a consume, with the token consumed.
 */
package e.a.a.a;

public interface f {
    void a(e_2 billingResult, String purchaseToken);
}
