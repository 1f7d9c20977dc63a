/*
 * Switches from registration to the login view, using the Activity that
 * RegisterView.getSwitchLoginActivity gives for the owning register view.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.sdk.core.flow.ViewManager;

public class SwitchToLoginListener implements View.OnClickListener {
    public final RegisterView owner;

    public SwitchToLoginListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance()
                .openView((Activity) RegisterView.getSwitchLoginActivity(owner), ViewManager.ViewType.LOGIN_VIEW, null);
    }
}
