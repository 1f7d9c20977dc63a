/*
 * Stand-in for Firebase's FirebaseApp initialisation. initializeApp(context) has no service to
 * connect to here; it logs one line under the tag "FirebaseApp" naming the package initialised.
 */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    public static void initializeApp(Context context) {
        Log.i("FirebaseApp", "initialised for " + context.getPackageName());
    }
}
