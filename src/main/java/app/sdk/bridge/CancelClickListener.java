/*
 * Dialog click listener with an empty onClick; the activity passed to the constructor is never
 * used.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

import com.sytavel.sanguo.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
