/*
 * The game shell's own analytics events and its retry dialog. logEvent sends a named event with the
 * base ids through SdkCallbackDispatcher (dropped without Firebase). showRetryDialog asks the
 * player to retry after a failure; it cannot be cancelled, so one of its two buttons must answer:
 * retry reaches the callback's onRetry, cancel its onDismiss.
 */
package app.sdk.events;

import android.app.Activity;
import android.app.AlertDialog;

import app.sdk.bridge.DismissClickListener;
import app.sdk.bridge.RetryClickListener;
import app.sdk.bridge.UpdateDialogCallback;
import app.sdk.core.SdkCallbackDispatcher;

import com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.R;

public class EventReporter {

    public static void logEvent(String eventName) {
        SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
        dispatcher.logAnalyticsEvent(eventName, dispatcher.buildBaseBundle());
    }

    public static void showRetryDialog(Activity activity, String msg, UpdateDialogCallback callback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(msg);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(
                activity.getResources().getString(R.string.retry),
                new RetryClickListener(callback)
        );
        dialogBuilder.setNegativeButton(
                activity.getResources().getString(R.string.app_cancel),
                new DismissClickListener(callback)
        );
        dialogBuilder.show();
    }
}
