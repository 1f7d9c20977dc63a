/*
 * Stand-in for Play Core's ReviewManager (obfuscated name e.b.a.c.a.e.d_2). Field a is the client
 * that requests the review info; a(activity, info) launches the review flow, which here shows no
 * dialog and answers a task already completed successfully (result null).
 */
package e.b.a.c.a.e;

import android.app.Activity;

import e.b.a.c.a.g.r;

public class d_2 {

    public final h a;

    public d_2(h client) {
        this.a = client;
    }

    public r<Void> a(Activity activity, a_2 reviewInfo) {
        return new r<>(null, null);
    }
}
