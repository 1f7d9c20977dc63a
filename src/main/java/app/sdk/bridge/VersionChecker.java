/*
 * Decides what happens once the version request finishes. A null response leads to timed retries
 * and, after repeated failures, a retry dialog; a parsed response either opens the update dialog
 * or starts the game. It is the VersionCallback given to VersionFetcher, and ResponseDelivery
 * calls handleVersionResponse on the main thread.
 */
package app.sdk.bridge;

import android.content.pm.PackageInfo;

import app.sdk.events.EventReporter;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;
import com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.R;

import java.util.Timer;

import org.json.JSONObject;

public class VersionChecker implements VersionCallback {

    public final MainActivity activity;

    public VersionChecker(final MainActivity activity) {
        this.activity = activity;
    }

    public void handleVersionResponse(final JSONObject data) {
        if (data == null) {
            this.activity.setLoadingText(this.activity.getResources().getString(R.string.check_apk_fail_text2));
            LogUtils.i("版本号请求失败");
            // The retry count kept by MainActivity decides the branch: with a count of 0 or 1, a
            // retry is scheduled 500 ms later and the count goes up; with a count of 2 or more,
            // the failure event is logged and the retry dialog is shown instead.
            if (MainActivity.getRetryCount(this.activity) >= 2) {
                EventReporter.logEvent("check_apk_ver_fail");
                EventReporter.showRetryDialog(
                        this.activity,
                        this.activity.getResources().getString(R.string.check_apk_fail_text),
                        new UpdateDialogActions(this)
                );

            }
            else {
                final Timer timer = new Timer();
                // Each retry gets its own Timer, which the task cancels when it fires.
                timer.schedule(new RetryTimerTask(this, timer), 500);
                MainActivity.incrementRetryCount(this.activity);
            }
            return;
        }
        try {
            int serverVersion = data.getInt("serverVersion");
            String updateURL = data.getString("storeUrl");
            PackageInfo currentVersion = MainActivity.getPackageInfo(MainActivity.instance);
            // For example, an installed versionCode of 5 against a serverVersion of 6 shows the
            // update dialog with storeUrl, while an equal or higher versionCode starts the game.
            if (currentVersion.versionCode < serverVersion) {
                this.activity.showUpdateDialog(updateURL);
            } else {
                this.activity.startGame();
            }
            return;
        } catch (Exception exception) {
            this.activity.startGame();
            return;
        }
    }
}
