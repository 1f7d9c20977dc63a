/*
 * Stand-in for Google Play services' Preconditions: only the not-null check GoogleLogin calls
 * (NullPointerException when null).
 */
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
