/*
 * Dialog handler that requests the given runtime permissions from the callback's Activity with
 * request code 101.
 */
package app.login;

import android.content.DialogInterface;
import android.os.Build;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final PermissionCallback owner;
    public final String[] permissions;

    public PermissionRequestListener(PermissionCallback callback, String[] permissions) {
        this.owner = callback;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Activity.requestPermissions exists only from API 23 (M); below that nothing is
        // requested, since older versions grant permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            owner.activity.requestPermissions(permissions, 101);
        }
    }
}
