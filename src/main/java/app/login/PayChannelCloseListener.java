/*
 * Close button of the pay-channel dialog: only removes the dialog from the window, so no order is
 * submitted.
 */
package app.login;

import android.view.View;

import app.sdk.core.flow.ViewManager;

public class PayChannelCloseListener implements View.OnClickListener {
    public final PayChannelDialog owner;

    public PayChannelCloseListener(PayChannelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance().removeViewFromWindow(owner.activity, owner);
    }
}
