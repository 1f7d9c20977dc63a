/*
 * Delayed fallback that ReviewLaunchListener schedules after a fast launch with no earlier review;
 * it runs on the Timer's own thread.
 */
package app.sdk.core.flow;

import java.util.TimerTask;

public class ReviewRetryTask extends TimerTask {

    public final ReviewLaunchListener owner;

    public ReviewRetryTask(ReviewLaunchListener owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        // Cancelling first ends the one-shot timer once this task finishes.
        this.owner.owner.manager.retryTimer.cancel();
        this.owner.owner.manager.openGooglePlayStore(this.owner.owner.activity);
    }
}
