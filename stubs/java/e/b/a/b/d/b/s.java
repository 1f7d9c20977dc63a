/*
 * Stand-in for Google Play services' helpers under the obfuscated name e.b.a.b.d.b.s, only what
 * GoogleLogin calls: b(object) the not-null precondition (NullPointerException when null),
 * e(result) a task completed with that result, a(exception) a task failed with that exception.
 */
package e.b.a.b.d.b;

import e.b.a.b.k.f;

public final class s {

    private s() {
    }

    public static void b(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static <T> f<T> e(T result) {
        return new f<>(result, null);
    }

    public static <T> f<T> a(Exception exception) {
        return new f<>(null, exception);
    }
}
