/*
 * Performs one action named by a string, with its string arguments, for the user-centre view that
 * owns it. Most actions call out to shared singletons: ViewManager closes the view,
 * SdkCallbackDispatcher tells the game, the Facebook and Google login managers start sign-in, and
 * SytavelSDK changes language or theme. The "rate" case starts an in-app review through the Play
 * review API. The "chooseFile" case opens the system file picker. The activity is read from the
 * owner each time run is called.
 */
package app.sdk.core.view;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewService;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZShareInfo;

import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.FacebookLoginManager;
import app.sdk.core.flow.GoogleLogin;
import app.sdk.core.flow.ReviewInfoFailListener;
import app.sdk.core.flow.ReviewInfoListener;
import app.sdk.core.flow.ReviewManager;
import app.sdk.core.flow.ViewManager;

/**
 * One call of the user-centre page, run on the UI thread.
 */
public class UserCenterTask implements Runnable {
    public final UserCenterView owner;
    public final String action;
    /**
     * Positional arguments. "share" reads three of them (name, text, url), while "setLanguage" and
     * "setTheme" read only the first; every other action ignores them. Too few values throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String[] values;

    public UserCenterTask(UserCenterView owner, String action, String... values) {
        this.owner = owner;
        this.action = action;
        this.values = values;
    }

    @Override
    public void run() {
        Activity activity = owner.activity;
        // An action that matches no case falls through and does nothing. A null action throws
        // NullPointerException, because a switch on a String calls hashCode on it.
        switch (action) {
            case "close":
                ViewManager.getInstance().closeCurrentView(activity);
                break;
            case "switchAccount":
                // The view is closed before the game hears of the switch, so the game never gets
                // the callback with the user centre still on screen.
                ViewManager.getInstance().closeCurrentView(activity);
                SdkCallbackDispatcher.getInstance().onSwitchAccount();
                break;
            case "bindFacebook":
                FacebookLoginManager.getInstance().login();
                break;
            case "bindGoogle":
                GoogleLogin.getInstance().startSignIn();
                break;
            case "rate": {
                ReviewManager manager = ReviewManager.getInstance();
                // The Play review manager is created on the first "rate" and kept on the shared
                // ReviewManager, so later "rate" calls reuse it.
                if (manager.reviewManager == null) {
                    manager.reviewManager = new com.google.android.play.core.review.ReviewManager(new ReviewService(activity));
                }
                Task<ReviewInfo> reviewInfoTask = manager.reviewManager.service.requestInAppReview();
                reviewInfoTask.addOnCompleteListener(new ReviewInfoListener(manager, activity));
                // Only the failure listener is given an executor, and it is pinned to the main
                // thread.
                reviewInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewInfoFailListener(manager, activity));
                break;
            }
            case "share": {
                HZShareInfo shareInfo = new HZShareInfo();
                shareInfo.name = values[0];
                shareInfo.text = values[1];
                shareInfo.url = values[2];
                SdkCallbackDispatcher.getInstance().onShareGame(shareInfo);
                break;
            }
            case "setLanguage":
                SytavelSDK.getInstance().setAppLanguage(activity, values[0]);
                // The SDK's language is set first, so the game sees the new value when it is told.
                SdkCallbackDispatcher.getInstance().onUpdateLanguage(values[0]);
                break;
            case "setTheme":
                SytavelSDK.getInstance().setAppTheme(activity, values[0], true);
                break;
            case "chooseFile": {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The picker's answer comes back to the activity's onActivityResult under request
                // code 10000. Any code that handles the file must check for that number.
                activity.startActivityForResult(intent, 10000);
                break;
            }
        }
    }
}
