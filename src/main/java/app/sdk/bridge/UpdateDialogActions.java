/*
 * Actions for the version-check retry dialog: dismissing does nothing, and retry restarts the
 * check through MainActivity.retryVersionCheck using the checker's activity.
 */
package app.sdk.bridge;

import com.sytavel.sanguo.MainActivity;

public class UpdateDialogActions implements UpdateDialogCallback {

    public final VersionChecker versionChecker;

    public UpdateDialogActions(final VersionChecker versionChecker) {
        this.versionChecker = versionChecker;
    }

    @Override
    public void onDismiss() { }

    @Override
    public void onRetry() {
        MainActivity.retryVersionCheck(versionChecker.activity);
    }
}
