/*
 * Stand-in for the Play Billing library's BillingClient (obfuscated name e.a.a.a.a_2): the calls
 * the app makes on its client, and the builder a_3 that SytavelSDK.initPayments fills in by hand
 * (a = pending purchases enabled, b = context, c = purchases listener). b_2 is the implementation.
 */
package e.a.a.a;

import android.content.Context;

import java.util.List;

public abstract class a_2 {

    public static class a_3 {
        public boolean a;
        public final Context b;
        public i c;

        // The caller passes null as the second argument.
        public a_3(Context context, Object unused) {
            this.b = context;
        }
    }

    // 开始连接, 结果交给 listener
    public abstract void a(c_2 listener);

    // 查询商品详情
    public abstract void a(k params, l listener);

    // 手上持有的购买
    public abstract List<h> b();

    // 消耗一笔购买
    public abstract void a(String purchaseToken, f listener);
}
