/*
 * Builds the account login screen: it inflates the layout, binds its widgets to public fields that
 * the listener classes read, and fills in saved accounts. Social buttons start hidden and are
 * shown only for ids in AccountManager.loginTypes, with 1 for Facebook and 2 for Google. Each
 * saved account of type sytavel gets an AccountItemView row, the first of which also prefills the
 * inputs, and an AddAccountView row follows them. Each button then gets its own listener, and each
 * of those listeners holds a reference back to this view.
 */
package app.login;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserAccount;
import com.sytavel.sdk.model.HZUserInfoModel;

import java.util.List;

import app.account.AccountManager;
import app.sdk.base.WebBridgeLayout;

public class LoginView extends WebBridgeLayout {

    public Button loginButton;
    public Button registerButton;
    public EditText usernameInput;
    public EditText passwordInput;
    public ImageView togglePasswordButton;
    public TextView titleText;
    public ImageView closeButton;
    public ImageView accountListButton;
    public TextView forgetPasswordText;
    public ImageView fbButton;
    public ImageView googleButton;

    public RelativeLayout accountListLayout;
    public LinearLayout accountListContainer;

    public LoginView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.handzonesdk_login, this, true);

        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        togglePasswordButton = findViewById(R.id.btn_show);
        titleText = findViewById(R.id.text_name);
        closeButton = findViewById(R.id.btn_close);
        // The close button is hidden here and its listener does nothing.
        closeButton.setVisibility(View.GONE);
        accountListButton = findViewById(R.id.btn_aclist);
        forgetPasswordText = findViewById(R.id.btn_forget);
        // Underlines the forgot-password text by setting the flags of its paint.
        forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fbButton = findViewById(R.id.fb_btn);
        googleButton = findViewById(R.id.google_btn);

        accountListLayout = findViewById(R.id.account_list);
        // The saved-account dropdown starts INVISIBLE, and AccountListToggleListener shows and
        // hides it.
        accountListLayout.setVisibility(View.INVISIBLE);

        accountListContainer = findViewById(R.id.ll_account_list);

        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();
        // Passed to getAccoutByType to choose which saved accounts get rows.
        String accountType = "sytavel";

        titleText.setText(R.string.login_usern);

        fbButton.setVisibility(View.GONE);
        googleButton.setVisibility(View.GONE);

        AccountManager accountManager = AccountManager.getInstance();
        // A null list is replaced with an empty array stored back on the shared AccountManager, so
        // the loop runs without error and both social buttons stay hidden.
        if (accountManager.loginTypes == null) {
            accountManager.loginTypes = new int[] {};
        }

        // Other ids are ignored and repeated ids just set the same visibility again; for example
        // {2} shows only the Google button.
        for (int id: accountManager.loginTypes) {
            if (id == 1) {
                fbButton.setVisibility(View.VISIBLE);
            } else if (id == 2) {
                googleButton.setVisibility(View.VISIBLE);
            }
        }

        int idx = 0;
        // Clears any children that the inflated layout itself placed in the container before rows
        // are added.
        accountListContainer.removeAllViews();
        List<HZUserAccount> userAccountList = user.getAccoutByType(accountType);
        // With no saved accounts the dropdown button is GONE, so the list cannot be opened.
        if (userAccountList.size() > 0) {
            accountListButton.setVisibility(View.VISIBLE);
            for (HZUserAccount acc : userAccountList) {
                // Only the first account, which also gets index 0 and the visible hint, fills the
                // inputs with its saved name and password.
                if (idx == 0) {
                    usernameInput.setText(acc.getUserName());
                    passwordInput.setText(acc.getUserPassword());
                }
                // Each row gets its own AccountSelector bound to this view, and idx++ numbers the
                // rows 0, 1, 2 in list order.
                accountListContainer.addView(new AccountItemView(context, acc, idx++, new AccountSelector(this)));
            }
            // The add-account row goes last and is added only when at least one account exists.
            accountListContainer.addView(new AddAccountView(context));
        } else {
            accountListButton.setVisibility(View.GONE);
        }

        loginButton.setOnClickListener(new LoginClickListener(this));

        registerButton.setOnClickListener(new RegisterClickListener(this));

        togglePasswordButton.setOnClickListener(new PasswordToggleListener(this));

        closeButton.setOnClickListener(new CloseClickListener(this));

        forgetPasswordText.setOnClickListener(new ForgotPasswordListener(this));

        accountListButton.setOnClickListener(new AccountListToggleListener(this));

        fbButton.setOnClickListener(new FacebookLoginListener(this));

        googleButton.setOnClickListener(new GoogleLoginListener(this));
    }

}
