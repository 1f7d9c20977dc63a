/*
 * Stand-in for the Play Billing library's BillingClientStateListener (obfuscated name
 * e.a.a.a.c_2): a() is the service disconnected, a(result) the setup finished.
 */
package e.a.a.a;

public interface c_2 {
    void a();

    void a(e_2 billingResult);
}
