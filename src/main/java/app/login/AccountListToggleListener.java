/*
 * Toggles a LoginView's saved-account dropdown between VISIBLE and INVISIBLE; any state other than
 * VISIBLE, including GONE, becomes VISIBLE.
 */
package app.login;

import android.view.View;

public class AccountListToggleListener implements View.OnClickListener {
    public final LoginView owner;

    public AccountListToggleListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.accountListLayout.getVisibility() == View.VISIBLE) {
            owner.accountListLayout.setVisibility(View.INVISIBLE);
        } else {
            owner.accountListLayout.setVisibility(View.VISIBLE);
        }
    }
}
