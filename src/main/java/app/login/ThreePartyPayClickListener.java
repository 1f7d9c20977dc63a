/*
 * Third-party choice of the pay-channel dialog: removes the dialog, then opens the third-party
 * view with the same order parameters.
 */
package app.login;

import android.view.View;

import app.sdk.core.flow.ViewManager;

public class ThreePartyPayClickListener implements View.OnClickListener {
    public final PayChannelDialog owner;

    public ThreePartyPayClickListener(PayChannelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance().removeViewFromWindow(owner.activity, owner);
        ViewManager.getInstance().openView(owner.activity, ViewManager.ViewType.THREE_VIEW, owner.params);
    }
}
