/*
 * Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account as GoogleLogin reads
 * it, c the id token and f the display name.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    public final String c;
    public final String f;

    public GoogleSignInAccount(String idToken, String displayName) {
        this.c = idToken;
        this.f = displayName;
    }
}
