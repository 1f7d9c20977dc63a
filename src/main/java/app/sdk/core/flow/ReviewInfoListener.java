/*
 * Handles the request for review info. When task.isSuccessful() is true it launches the review
 * flow through manager.reviewManager and attaches ReviewLaunchListener and
 * ReviewLaunchFailListener; otherwise it goes straight to openGooglePlayStore.
 */
package app.sdk.core.flow;

import android.app.Activity;

import app.common.base.util.HzLog;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

public class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {


    public final ReviewManager manager;
    public final Activity activity;

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The time is taken before the flow starts, so ReviewLaunchListener measures the whole
            // launch.
            long startTime = System.currentTimeMillis();
            ReviewInfo reviewInfo = task.getResult();
            HzLog.log("========== review info isSuccessful");

            Task<Void> flow = this.manager.reviewManager.launchReviewFlow(this.activity, reviewInfo);
            flow.addOnCompleteListener(new ReviewLaunchListener(this,startTime));
            flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewLaunchFailListener(this));
        } else {

            HzLog.log("========== review reviewInfo There was some problem, continue regardless of the result.");
            this.manager.openGooglePlayStore(this.activity);
        }
    }

    public ReviewInfoListener(ReviewManager manager,Activity activity){
        this.manager=manager;
        this.activity=activity;
    }
}
