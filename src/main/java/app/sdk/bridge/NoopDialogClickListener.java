/*
 * Dialog click listener whose onClick does nothing, for buttons that need no action.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

public final class NoopDialogClickListener implements DialogInterface.OnClickListener {
@Override
public void onClick(DialogInterface dialogInterface, int i) { }
}
