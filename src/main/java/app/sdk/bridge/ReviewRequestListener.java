/*
 * Completion listener that only logs whether task.isSuccessful() was true; it does not keep the
 * ReviewInfoListener passed to its constructor.
 */
package app.sdk.bridge;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewRequestListener implements OnCompleteListener<Void> {
    public ReviewRequestListener(ReviewInfoListener reviewInfoListener) {
    }
    @Override
    public void onComplete(Task<Void> task) {
        LogUtils.i(task.isSuccessful() ? "reviewInfo successful" : "reviewInfo onComplete");
    }
}
