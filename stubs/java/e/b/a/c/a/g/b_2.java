/*
 * Stand-in for Play Core's task OnFailureListener (obfuscated name e.b.a.c.a.g.b_2).
 */
package e.b.a.c.a.g;

public interface b_2 {
    void a(Exception e);
}
