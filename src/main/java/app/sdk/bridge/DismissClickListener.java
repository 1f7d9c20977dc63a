/*
 * Dialog click listener that forwards every button press to the callback's onDismiss, no matter
 * which button was pressed.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final UpdateDialogCallback callback;

    public DismissClickListener(final UpdateDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onDismiss();
    }
}
