/*
 * Stand-in for Google Play services' Status, as the sign-in result (e.b.a.b.b.a.a.b_2.c()) and
 * ApiException (e.b.a.b.d.a.b_2.a) carry it: g is the status code, d() is isSuccess (code 0).
 * A cancelled sign-in has code 12501.
 */
package com.google.android.gms.common.api;

public final class Status {

    public final int g;

    public Status(int code) {
        this.g = code;
    }

    public boolean d() {
        return g == 0;
    }
}
