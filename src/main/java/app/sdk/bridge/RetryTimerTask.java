/*
 * One-shot timer task that first cancels its own Timer, so that timer's thread can end, and then
 * reruns the version check for the checker's activity.
 */
package app.sdk.bridge;

import com.sytavel.sanguo.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RetryTimerTask extends TimerTask {

    public final VersionChecker checker;
    public final Timer timer;

    public RetryTimerTask(final VersionChecker checker, final Timer timer) {
        this.checker = checker;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();
        // This call runs on the Timer's background thread, not on the Android main thread.
        MainActivity.retryVersionCheck(this.checker.activity);
    }
}
