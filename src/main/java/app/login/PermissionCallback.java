/*
 * Holds the register submit listener and the Activity that the permission dialog listeners use to
 * reach back to the register screen.
 */
package app.login;

import android.app.Activity;

import app.sdk.base.BaseSdk;

public class PermissionCallback implements BaseSdk.PermissionListener {
    public final RegisterSubmitListener owner;
    public final Activity activity;

    public PermissionCallback(RegisterSubmitListener owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
