/*
 * Dialog handler that unchecks the agreement box on the RegisterView reached through the
 * callback's submit listener.
 */
package app.login;

import android.content.DialogInterface;

public class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final PermissionCallback owner;

    public PermissionDeniedListener(PermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RegisterView.setAgreeChecked(owner.owner.owner, false);
    }
}
