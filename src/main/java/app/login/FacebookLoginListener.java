/*
 * Starts Facebook login from the login view's Activity and asks only for the public_profile
 * permission.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import app.sdk.core.flow.FacebookLoginManager;

public class FacebookLoginListener implements View.OnClickListener {
    public final LoginView owner;

    public FacebookLoginListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FacebookLoginManager fbManager = FacebookLoginManager.getInstance();
        // The activity must be set and the callback registered before logging in; if
        // callbackManager is still null after registration, the tap does nothing more.
        fbManager.activity = (Activity) owner.context;
        fbManager.registerFacebookCallback();
        if (fbManager.callbackManager != null) {
            fbManager.isBinding = false;
            LoginManager.getInstance().logInWithReadPermissions(
                    (Activity) owner.context,
                    Arrays.asList("public_profile"));
        }
    }
}
