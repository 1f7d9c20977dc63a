/*
 * Starts Google sign-in through the GoogleLogin singleton, passing the login view's context, which
 * must be an Activity.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.sdk.core.flow.GoogleLogin;

public class GoogleLoginListener implements View.OnClickListener {
    public final LoginView owner;

    public GoogleLoginListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GoogleLogin.getInstance().startSignInWith((Activity) owner.context);
    }
}
