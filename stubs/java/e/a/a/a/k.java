/*
 * Stand-in for the Play Billing library's SkuDetailsParams (obfuscated name e.a.a.a.k): a is the
 * type, b is left null by the app, c the ids. a() gives the builder a_2 (a(list) ids, a(type), a()
 * build).
 */
package e.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class k {
    public String a;
    public String b;
    public List<String> c;

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public String a;
        public List<String> b;

        public a_2 a(List<String> skuList) {
            this.b = new ArrayList<>(skuList);
            return this;
        }

        public a_2 a(String skuType) {
            this.a = skuType;
            return this;
        }

        public k a() {
            k params = new k();
            params.a = a;
            params.c = b;
            return params;
        }
    }
}
