/*
 * Failure listener that ReviewInfoListener attaches to the review flow; it logs the exception
 * message and falls back to the store through the owner's manager.
 */
package app.sdk.core.flow;

import app.common.base.util.HzLog;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewLaunchFailListener implements OnFailureListener{


    public final ReviewInfoListener owner;

    public ReviewLaunchFailListener(ReviewInfoListener owner){
        this.owner=owner;
    }

    @Override
    public void onFailure(Exception e) {
        HzLog.log("========== review " + e.getMessage());
        this.owner.manager.openGooglePlayStore(this.owner.activity);
    }
}
