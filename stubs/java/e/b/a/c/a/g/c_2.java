/*
 * Stand-in for Play Core's task OnSuccessListener (obfuscated name e.b.a.c.a.g.c_2).
 */
package e.b.a.c.a.g;

public interface c_2 {
    void onSuccess(Object result);
}
