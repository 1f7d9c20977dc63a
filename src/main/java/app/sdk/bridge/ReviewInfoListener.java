/*
 * Handles completion of the task passed to onComplete. If task.isSuccessful() is true, it passes
 * task.getResult() together with the activity to reviewManager.launchReviewFlow, then attaches
 * three listeners that only log to the object that call returns. Otherwise it logs a message and does nothing else, so the game carries on
 * whatever the result.
 */
package app.sdk.bridge;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final MainActivity activity;
    public ReviewInfoListener(MainActivity activity,ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = this.reviewManager.launchReviewFlow(this.activity,reviewInfo);
            flow.addOnCompleteListener(new ReviewRequestListener(this));
            // The failure and success listeners are registered with TaskExecutors.MAIN_THREAD as an
            // extra first argument, while the completion listener above is registered without it.
            flow.addOnFailureListener(TaskExecutors.MAIN_THREAD,new ReviewFlowFailureListener(this));
            flow.addOnSuccessListener(TaskExecutors.MAIN_THREAD,new ReviewSuccessListener(this));
        } else {
            LogUtils.i("reviewInfo There was some problem, continue regardless of the result.");
        }
    }
}
