/*
 * Stand-in for the Play Billing library's SkuDetailsResponseListener (obfuscated name e.a.a.a.l).
 */
package e.a.a.a;

import java.util.List;

public interface l {
    void a(e_2 billingResult, List<j> skuDetailsList);
}
