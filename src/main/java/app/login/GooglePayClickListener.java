/*
 * Google Pay choice of the pay-channel dialog: removes the dialog from the window first, then
 * submits the order to PaymentManager with the dialog's order parameters.
 */
package app.login;

import android.view.View;

import app.sdk.core.flow.PaymentManager;
import app.sdk.core.flow.ViewManager;

public class GooglePayClickListener implements View.OnClickListener {
    public final PayChannelDialog owner;

    public GooglePayClickListener(PayChannelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewManager.getInstance().removeViewFromWindow(owner.activity, owner);
        PaymentManager.getInstance().submitPayOrder(owner.activity, owner.params);
    }
}
