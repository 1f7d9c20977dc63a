/*
 * Positive-button listener for ThemeUpdater's dialog; whatever dialog or button fired it, it
 * recreates the activity held by its owning ThemeUpdater.
 */
package app.sdk.core;

import android.content.DialogInterface;

public class RecreateOnClickListener implements DialogInterface.OnClickListener {

    public final ThemeUpdater owner;

    public RecreateOnClickListener(ThemeUpdater owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.recreate();
    }
}
