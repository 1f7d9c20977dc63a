/*
 * Failure listener that logs a fixed message and discards both the exception and the constructor
 * argument.
 */
package app.sdk.bridge;

import com.google.android.play.core.tasks.OnFailureListener;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewFlowFailureListener implements OnFailureListener {
    public ReviewFlowFailureListener(ReviewInfoListener reviewInfoListener) {
    }
    @Override
    public void onFailure(Exception e) {
        LogUtils.i("reviewInfo flow onComplete");
    }
}
