/*
 * Stand-in for Google Sign-In's GoogleSignInClient (obfuscated name e.b.a.b.b.a.a.a_2). c() makes
 * the Intent for the Google sign-in screen (absent on this device):
 *   action "com.google.android.gms.auth.api.signin.SIGN_IN", string-list extra "scopes" = the
 *   options' scopes.
 * The screen's answer is read by e.b.a.b.b.a.a.a.h.a(Intent).
 */
package e.b.a.b.b.a.a;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;

public class a_2 {

    private final GoogleSignInOptions options;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent c() {
        Intent intent = new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
        intent.putStringArrayListExtra("scopes", new ArrayList<>(options.getScopes()));
        return intent;
    }
}
