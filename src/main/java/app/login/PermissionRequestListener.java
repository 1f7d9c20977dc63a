package app.login;

import android.app.Activity;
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
        Activity activity = owner.activity;
        String[] perms = permissions;
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(perms, 101);
        }
    }
}
