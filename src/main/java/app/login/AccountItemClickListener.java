/*
 * When a saved-account row is tapped, puts that row's account name and password into the login
 * view's inputs and hides the account list, leaving the login itself to the user.
 */
package app.login;

import android.view.View;

public class AccountItemClickListener implements View.OnClickListener {
    public final AccountItemView owner;

    public AccountItemClickListener(AccountItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoginView loginView = owner.listener.view;
        loginView.usernameInput.setText(owner.account.getUserName());
        loginView.passwordInput.setText(owner.account.getUserPassword());
        // INVISIBLE hides the list but keeps its space in the layout.
        loginView.accountListLayout.setVisibility(View.INVISIBLE);
    }
}
