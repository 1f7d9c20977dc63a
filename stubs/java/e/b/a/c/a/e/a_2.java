/*
 * Stand-in for Play Core's in-app review ReviewInfo (obfuscated name e.b.a.c.a.e.a_2): the token
 * that h.a() answers and d_2.a(activity, info) takes. The app reads nothing from it.
 */
package e.b.a.c.a.e;

public final class a_2 {

    a_2() {
    }
}
