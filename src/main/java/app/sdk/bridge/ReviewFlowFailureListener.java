/*
 * Failure listener that logs a fixed message and discards both the exception and the constructor
 * argument.
 */
package app.sdk.bridge;

import com.sytavel.sdk.utils.LogUtils;

public class ReviewFlowFailureListener implements e.b.a.c.a.g.b_2 {
    public ReviewFlowFailureListener(ReviewInfoListener reviewInfoListener) {
    }
    @Override
    public void a(Exception e) {
        LogUtils.i("reviewInfo flow onComplete");
    }
}
