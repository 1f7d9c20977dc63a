/*
 * Stand-in for Play Core's task OnCompleteListener (obfuscated name e.b.a.c.a.g.a_2).
 */
package e.b.a.c.a.g;

public interface a_2<T> {
    void a(r<T> task);
}
