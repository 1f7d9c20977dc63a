/*
 * Delete-icon handler for one account row; it asks the row's AccountSelector to remove that row's
 * account from storage and from the list.
 */
package app.login;

import android.view.View;

public class AccountDeleteListener implements View.OnClickListener {
    public final AccountItemView accountView;

    public AccountDeleteListener(AccountItemView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void onClick(View v) {
        accountView.listener.removeAccount(accountView.account);
    }
}
