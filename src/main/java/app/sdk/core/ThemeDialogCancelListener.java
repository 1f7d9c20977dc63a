/*
 * Negative-button listener for ThemeUpdater's dialog: the theme is already stored, and Cancel only
 * closes the dialog, leaving the activity as it is until it is next created.
 */
package app.sdk.core;

import android.content.DialogInterface;

public class ThemeDialogCancelListener implements DialogInterface.OnClickListener {

    public final ThemeUpdater owner;

    public ThemeDialogCancelListener(ThemeUpdater owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
