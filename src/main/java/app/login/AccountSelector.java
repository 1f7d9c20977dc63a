package app.login;

import com.sytavel.sdk.model.HZUserAccount;

public class AccountSelector {
    public final LoginView view;

    public AccountSelector(LoginView view) {
        this.view = view;
    }

    public void onSelect(HZUserAccount model) {
    }
}
