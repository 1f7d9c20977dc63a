/*
 * Switch control of the auto-login view: it opens the login view with no parameters, and opening a
 * view in its place closes this one, whose onClose cancels the pending login.
 */
package app.sdk.core.view;

import android.view.View;

import app.sdk.core.flow.ViewManager;

public class AutoLoginSwitchListener implements View.OnClickListener {
    public final AutoLoginView owner;

    public AutoLoginSwitchListener(AutoLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance().openView(owner.activity, ViewManager.ViewType.LOGIN_VIEW, null);
    }
}
