/*
 * Dialog click listener that forwards every button press to the callback's onRetry, ignoring which
 * button was pressed and the dialog itself.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final UpdateDialogCallback callback;

    public RetryClickListener(final UpdateDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onRetry();
    }
}
