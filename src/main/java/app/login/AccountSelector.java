/*
 * Removes an account from the user's saved list, persists the shortened list under the
 * sytavel_sdk_accounts key, then drops the matching row from the LoginView.
 */
package app.login;

import android.view.View;

import com.sytavel.sdk.model.HZUserAccount;

import java.util.List;

import app.account.AccountManager;
import app.device.PreferenceStore;

public class AccountSelector {
    public final LoginView view;

    public AccountSelector(LoginView view) {
        this.view = view;
    }

    public void removeAccount(HZUserAccount account) {
        List<HZUserAccount> accounts = AccountManager.getInstance().getUserInfo().accouts;
        accounts.remove(account);
        PreferenceStore.instance.putJson("sytavel_sdk_accounts", accounts);

        // Rows are matched by reference, not equals, and the loop stops at the first match; the
        // add-account row is skipped because it is not an AccountItemView.
        for (int i = 0; i < view.accountListContainer.getChildCount(); i++) {
            View child = view.accountListContainer.getChildAt(i);
            if (child instanceof AccountItemView && ((AccountItemView) child).account == account) {
                view.accountListContainer.removeView(child);
                break;
            }
        }
    }
}
