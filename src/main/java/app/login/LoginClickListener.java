/*
 * Handles the login button: it logs an analytics click event on every tap, then signs in with the
 * typed username and password.
 */
package app.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.AccountLoginHelper;

public class LoginClickListener implements View.OnClickListener {
    public final LoginView owner;

    public LoginClickListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
        dispatcher.logAnalyticsEvent("hz_click_button_login", dispatcher.buildBaseBundle());

        // Only the username is trimmed; the password is read exactly as typed, so spaces in it are
        // kept.
        String username = owner.usernameInput.getText().toString().trim();
        String password = owner.passwordInput.getText().toString();

        // Either blank field shows the length_empty toast and skips the sign-in; a username of
        // only spaces counts as blank after trimming.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(owner.context, owner.context.getString(R.string.length_empty));
        } else {
            AccountLoginHelper.getInstance().loginWithPassword((Activity) owner.context, username, password);
        }
    }

}
