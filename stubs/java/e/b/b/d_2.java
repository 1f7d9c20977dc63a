/*
 * Stand-in for Firebase's FirebaseApp initialisation (obfuscated name e.b.b.d_2). a(context) has
 * no service to connect to here; it logs one line under the tag "FirebaseApp" naming the
 * package initialised.
 */
package e.b.b;

import android.content.Context;
import android.util.Log;

public final class d_2 {

    private d_2() {
    }

    public static void a(Context context) {
        Log.i("FirebaseApp", "initialised for " + context.getPackageName());
    }
}
