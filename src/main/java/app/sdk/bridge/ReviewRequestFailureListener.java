/*
 * Failure listener that logs the exception message after an "onFailure:" prefix; the activity
 * argument is not kept.
 */
package app.sdk.bridge;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewRequestFailureListener implements e.b.a.c.a.g.b_2 {
    public ReviewRequestFailureListener(MainActivity activity) {
    }
    @Override
    public void a(Exception e) {
        LogUtils.i("onFailure:" + e.getMessage());
    }
}
