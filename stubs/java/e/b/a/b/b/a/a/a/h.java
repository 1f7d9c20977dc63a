/*
 * Stand-in for Google Sign-In's result reader (obfuscated name e.b.a.b.b.a.a.a.h). a(data) reads
 * the sign-in screen's result Intent:
 *   string extra "google_id_token"     the id token      (required)
 *   string extra "google_display_name" the display name  (optional)
 * With an id token: success status (code 0) and an account with those values. A null Intent or
 * no id token (the screen cancelled): failed status with code 12501 and no account.
 */
package e.b.a.b.b.a.a.a;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import e.b.a.b.b.a.a.b_2;

public final class h {

    private h() {
    }

    public static b_2 a(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("google_id_token");
        if (idToken == null) {
            return new b_2(null, new Status(12501));
        }
        return new b_2(new GoogleSignInAccount(idToken, data.getStringExtra("google_display_name")), new Status(0));
    }
}
