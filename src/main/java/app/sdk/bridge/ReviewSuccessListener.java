/*
 * Success listener that logs a fixed message and ignores both the result object and the
 * constructor argument.
 */
package app.sdk.bridge;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.sytavel.sdk.utils.LogUtils;

public class ReviewSuccessListener implements OnSuccessListener {
    public ReviewSuccessListener(ReviewInfoListener reviewInfoListener) {
    }
    @Override
    public void onSuccess(Object result) {
        LogUtils.i("reviewInfo successful1111111111111111111");
    }

}
