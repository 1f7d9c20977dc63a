/*
 * Last row of the saved-account list; it inflates the add-account layout and sends taps to
 * AddAccountClickListener, which opens registration.
 */
package app.login;

import android.content.Context;
import android.view.LayoutInflater;

import com.sytavel.sdk.R;

import app.sdk.base.WebBridgeLayout;

public class AddAccountView extends WebBridgeLayout {

    public AddAccountView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.handzonesdk_login_switch_account_item_add, this);

        setOnClickListener(new AddAccountClickListener(this));
    }
}
