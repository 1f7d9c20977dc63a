/*
 * Failure listener that logs the exception message after an "onFailure:" prefix; the activity
 * argument is not kept.
 */
package app.sdk.bridge;

import com.google.android.play.core.tasks.OnFailureListener;
import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewRequestFailureListener implements OnFailureListener {
    public ReviewRequestFailureListener(MainActivity activity) {
    }
    @Override
    public void onFailure(Exception e) {
        LogUtils.i("onFailure:" + e.getMessage());
    }
}
