/*
 * Completion listener for the review flow that judges the outcome by elapsed time. Under 500 ms it
 * reports onRateViewSuccess if a review was shown earlier, and otherwise schedules ReviewRetryTask
 * to open the store 800 ms later. At 500 ms or more it sets reviewShown, shows a toast and reports
 * onRateViewGet.
 */
package app.sdk.core.flow;

import android.view.Gravity;

import app.sdk.base.WebBridgeLayout;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.Timer;

public class ReviewLaunchListener implements OnCompleteListener<Void>{


    public final ReviewInfoListener owner;
    public final long startTime;

    public ReviewLaunchListener(ReviewInfoListener owner,long startTime){
        this.owner=owner;
        this.startTime=startTime;
    }

    @Override
    public void onComplete(Task<Void> task) {
        long endTime = System.currentTimeMillis();
        // For example, startTime 10000 and endTime 10320 give 320, which takes the fast branch.
        long costTime = endTime - this.startTime;
        // a flow that finishes this fast most likely showed no review dialog
        if (costTime < 500){
            if(this.owner.manager.reviewShown){
                WebBridgeLayout view = ViewManager.getInstance().currentView;
                if (view != null) {
                    view.dispatchEvent("onRateViewSuccess", null);
                }
            }
            else {
                // Each fast launch replaces retryTimer with a new Timer; ReviewRetryTask cancels
                // whichever Timer is stored when it runs.
                this.owner.manager.retryTimer = new Timer ();
                this.owner.manager.retryTimer.schedule(new ReviewRetryTask(this), 800);
            }
        }
        else {
            this.owner.manager.reviewShown = true;
            ToastUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.review_tips), Gravity.CENTER, 0, 80);
            WebBridgeLayout view = ViewManager.getInstance().currentView;
            if (view != null) {
                view.dispatchEvent("onRateViewGet", null);
            }
        }
    }
}
