/*
 * Close button of the third-party payment page: asks PaymentManager about the order by product id
 * and order number, then closes the current view.
 */
package app.sdk.core.view;

import android.view.View;

import app.sdk.core.flow.PaymentManager;
import app.sdk.core.flow.ViewManager;

public class ThreePartyCloseListener implements View.OnClickListener {
    public final ThreePartyView owner;

    public ThreePartyCloseListener(ThreePartyView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing key into the text null rather than throwing.
        PaymentManager.getInstance().queryOrder(String.valueOf(owner.params.get("productId")), String.valueOf(owner.params.get("outOrderNo")));
        ViewManager.getInstance().closeCurrentView(owner.activity);
    }
}
