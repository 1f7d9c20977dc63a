/*
 * Stand-in for Play Core's PlayCoreDialogWrapperActivity: only the static a(activity) that
 * MainActivity calls before requesting a review. The review flow here shows no dialog, so there is
 * no dialog activity to prepare and a() does nothing.
 */
package com.google.android.play.core.common;

import android.app.Activity;

public final class PlayCoreDialogWrapperActivity {

    private PlayCoreDialogWrapperActivity() {
    }

    public static void a(Activity activity) {
    }
}
