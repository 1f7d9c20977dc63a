/*
 * Failure listener for the review info request; it logs the exception message and falls back to
 * openGooglePlayStore with the stored activity, so a failed request still ends in a
 * gotoGooglePlayStore event when a view is showing.
 */
package app.sdk.core.flow;

import android.app.Activity;

import app.common.base.util.HzLog;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewInfoFailListener implements OnFailureListener{


    public final ReviewManager manager;
    public final Activity activity;

    public ReviewInfoFailListener(ReviewManager manager,Activity activity){
        this.manager=manager;
        this.activity=activity;
    }

    @Override
    public void onFailure(Exception e) {
        HzLog.log("========== review onFailure:" + e.getMessage());
        this.manager.openGooglePlayStore(this.activity);
    }
}
