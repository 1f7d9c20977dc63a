/*
 * Pay-channel chooser for one order: it inflates its layout into itself and wires three buttons.
 * Google Pay submits the order, the other channel opens the third-party view, and close only
 * removes the dialog. The order map goes to the base class, and each listener reads it back as
 * owner.params.
 */
package app.login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;

import com.sytavel.sdk.R;

import java.util.Map;

import app.sdk.base.WebBridgeLayout;

public class PayChannelDialog extends WebBridgeLayout {

    public Activity activity;
    public Button googlePayButton;
    public Button threePartyButton;
    public Button closeButton;

    public PayChannelDialog(Activity activity, Map<String, Object> params) {
        super(activity, params);
        this.activity = activity;

        // attachToRoot is true, so the inflated views become children of this dialog, which is
        // what lets findViewById below find the buttons.
        LayoutInflater.from(activity).inflate(R.layout.handzonesdk_pay_channel, this, true);

        googlePayButton = findViewById(R.id.btn_pay_google);
        threePartyButton = findViewById(R.id.btn_pay_other);
        closeButton = findViewById(R.id.btn_pay_close);

        googlePayButton.setOnClickListener(new GooglePayClickListener(this));

        threePartyButton.setOnClickListener(new ThreePartyPayClickListener(this));

        closeButton.setOnClickListener(new PayChannelCloseListener(this));
    }
}
