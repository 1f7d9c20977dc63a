/*
 * Handles the request for review info. When task.f() is true it launches the review flow through
 * manager.reviewManager and attaches ReviewLaunchListener and ReviewLaunchFailListener; otherwise
 * it goes straight to openGooglePlayStore.
 */
package app.sdk.core.flow;

import android.app.Activity;

import app.common.base.util.HzLog;

public class ReviewInfoListener implements e.b.a.c.a.g.a_2<e.b.a.c.a.e.a_2> {


    public final ReviewManager manager;
    public final Activity activity;

    @Override
    public void a(e.b.a.c.a.g.r<e.b.a.c.a.e.a_2> task) {
        if (task.f()) {
            // The time is taken before the flow starts, so ReviewLaunchListener measures the whole
            // launch.
            long startTime = System.currentTimeMillis();
            e.b.a.c.a.e.a_2 reviewInfo = (e.b.a.c.a.e.a_2)task.d();
            HzLog.log("========== review info isSuccessful");

            e.b.a.c.a.g.r<Void> flow = this.manager.reviewManager.a(this.activity, reviewInfo);
            flow.a(new ReviewLaunchListener(this,startTime));
            ReviewLaunchFailListener listener = new ReviewLaunchFailListener(this);
            flow.a(e.b.a.c.a.g.e_2.a, listener);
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
