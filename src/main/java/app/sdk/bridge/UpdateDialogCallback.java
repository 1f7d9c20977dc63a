/*
 * The two actions a dialog can trigger, reached through DismissClickListener and
 * RetryClickListener.
 */
package app.sdk.bridge;

public interface UpdateDialogCallback {
    void onDismiss();
    void onRetry();
}
