/*
 * Opens the register view when the add-account row is tapped, casting the owner's context to
 * Activity, so that context must be an Activity.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.sdk.core.flow.ViewManager;

public class AddAccountClickListener implements View.OnClickListener {
    public final AddAccountView owner;

    public AddAccountClickListener(AddAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance()
                .openView((Activity) owner.context, ViewManager.ViewType.REGISTER_VIEW, null);
    }
}
