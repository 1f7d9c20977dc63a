/*
 * Stand-in for Google Sign-In's GoogleSignInClient. getSignInIntent() makes the Intent for the
 * Google sign-in screen (absent on this device):
 *   action "com.google.android.gms.auth.api.signin.SIGN_IN", string-list extra "scopes" = the
 *   options' scopes.
 * The screen's answer is read by SignInIntentReader.getSignInResultFromIntent(Intent).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
        intent.putStringArrayListExtra("scopes", new ArrayList<>(options.getScopes()));
        return intent;
    }
}
