/*
 * Switches the login password between plain text and masked dots and keeps the eye icon in step.
 */
package app.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.sytavel.sdk.R;

public class PasswordToggleListener implements View.OnClickListener {
    public final LoginView owner;

    public PasswordToggleListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The button's selected flag holds the state: selected means visible text with the on
        // icon, and not selected means dots with the off icon.
        owner.togglePasswordButton.setSelected(!owner.togglePasswordButton.isSelected());
        if (owner.togglePasswordButton.isSelected()) {
            owner.togglePasswordButton.setImageResource(R.drawable.sytavel_sdk_password_on);
            owner.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            owner.togglePasswordButton.setImageResource(R.drawable.sytavel_sdk_password_off);
            owner.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
