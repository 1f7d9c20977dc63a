/*
 * Stand-in for Google Sign-In's reader of the sign-in screen's result. getSignInResultFromIntent
 * reads the result Intent:
 *   string extra "google_id_token"     the id token      (required)
 *   string extra "google_display_name" the display name  (optional)
 * With an id token: success status (code 0) and an account with those values. A null Intent or
 * no id token (the screen cancelled): failed status with code 12501 and no account.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class SignInIntentReader {

    private SignInIntentReader() {
    }

    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("google_id_token");
        if (idToken == null) {
            return new GoogleSignInResult(null, new Status(12501));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(idToken, data.getStringExtra("google_display_name")), new Status(0));
    }
}
