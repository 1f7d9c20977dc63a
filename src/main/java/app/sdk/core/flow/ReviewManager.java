/*
 * Singleton shared by the review listeners. It holds the review client they launch, the
 * reviewShown flag and the retry timer, and it turns every store fallback into a
 * gotoGooglePlayStore event on the current view.
 */
package app.sdk.core.flow;

import android.app.Activity;

import app.sdk.base.WebBridgeLayout;

import java.util.Timer;

public class ReviewManager {

    public com.google.android.play.core.review.ReviewManager reviewManager;

    public static ReviewManager instance;
    /**
     * Set by ReviewLaunchListener after a launch lasting at least 500 ms; never cleared here.
     */
    public boolean reviewShown = false;
    public Timer retryTimer;

    public static ReviewManager getInstance() {
        if (instance == null) {
            synchronized (ReviewManager.class) {
                if (instance == null) {
                    instance = new ReviewManager();
                }
            }
        }
        return instance;
    }

    public void openGooglePlayStore(Activity activity){
        WebBridgeLayout view = ViewManager.getInstance().currentView;
        // With no current view, the fallback does nothing.
        if (view != null) {
            view.dispatchEvent("gotoGooglePlayStore", null);
        }
    }
}
