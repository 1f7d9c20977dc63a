/*
 * Stand-in for Play Core's in-app review service client (obfuscated name e.b.a.c.a.e.h), built from
 * a Context. There is no Play Store on this device, so a() answers a task already completed
 * successfully with a review info.
 */
package e.b.a.c.a.e;

import android.content.Context;

import e.b.a.c.a.g.r;

public class h {

    public h(Context context) {
    }

    public r<a_2> a() {
        return new r<>(new a_2(), null);
    }
}
