/*
 * Handles completion of the task passed to a. If task.f() is true, it passes task.d() together
 * with the activity to reviewManager.a, then attaches three listeners that only log to the object
 * that call returns. Otherwise it logs a message and does nothing else, so the game carries on
 * whatever the result.
 */
package app.sdk.bridge;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewInfoListener implements e.b.a.c.a.g.a_2<e.b.a.c.a.e.a_2> {
    public final e.b.a.c.a.e.d_2 reviewManager;
    public final MainActivity activity;
    public ReviewInfoListener(MainActivity activity,e.b.a.c.a.e.d_2 reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void a(e.b.a.c.a.g.r<e.b.a.c.a.e.a_2> task) {
        if (task.f()) {
            e.b.a.c.a.e.a_2 reviewInfo = task.d();
            e.b.a.c.a.g.r<Void> flow = this.reviewManager.a(this.activity,reviewInfo);
            flow.a(new ReviewRequestListener(this));
            // The failure and success listeners are registered with e.b.a.c.a.g.e_2.a as an extra
            // first argument, while the completion listener above is registered without it.
            flow.a(e.b.a.c.a.g.e_2.a,new ReviewFlowFailureListener(this));
            flow.a(e.b.a.c.a.g.e_2.a,new ReviewSuccessListener(this));
        } else {
            LogUtils.i("reviewInfo There was some problem, continue regardless of the result.");
        }
    }
}
