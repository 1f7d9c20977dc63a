/*
 * Stand-in for Google Sign-In's GoogleSignInResult (obfuscated name e.b.a.b.b.a.a.b_2): a() the
 * account (null when sign-in failed), c() the status.
 */
package e.b.a.b.b.a.a;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {

    private final GoogleSignInAccount account;
    private final Status status;

    public b_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Status c() {
        return status;
    }
}
