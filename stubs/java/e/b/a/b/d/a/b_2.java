/*
 * Stand-in for Google Play services' ApiException (obfuscated name e.b.a.b.d.a.b_2): a failed
 * call's Status in field a; the message is the status code.
 */
package e.b.a.b.d.a;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {

    public final Status a;

    public b_2(Status status) {
        super(String.valueOf(status.g));
        this.a = status;
    }
}
