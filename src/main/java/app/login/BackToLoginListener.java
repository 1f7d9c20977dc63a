/*
 * Returns from registration to the login view, using the Activity that
 * RegisterView.getLoginActivity gives for the owning register view.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.sdk.core.flow.ViewManager;

public class BackToLoginListener implements View.OnClickListener {
    public final RegisterView owner;

    public BackToLoginListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance()
                .openView((Activity) RegisterView.getLoginActivity(owner), ViewManager.ViewType.LOGIN_VIEW, null);
    }
}
