/*
 * Builds one row of the saved-account list. It inflates the row layout, shows the account name,
 * shows the hint only on row 0 and picks a logo by account type. A tap on the row goes to
 * AccountItemClickListener and a tap on the delete icon goes to AccountDeleteListener; both
 * listeners read this view's public fields.
 */
package app.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserAccount;

import app.sdk.base.WebBridgeLayout;

public class AccountItemView extends WebBridgeLayout {
    public HZUserAccount account;
    public int index;
    /**
     * Remover for this row's account, which AccountDeleteListener reaches through this field.
     */
    public AccountSelector listener;

    public AccountItemView(Context context, HZUserAccount account, int idx, AccountSelector selector) {
        super(context);

        this.account = account;
        this.listener = selector;
        this.index = idx;

        LayoutInflater.from(context).inflate(R.layout.handzonesdk_login_switch_account_item, this);

        final TextView accountView = findViewById(R.id.sytavel_tv_account_name);
        TextView hintView = findViewById(R.id.sytavel_tv_hint);

        accountView.setText(account.getUserName());
        // INVISIBLE rather than GONE keeps the hint's space, so every row keeps the same layout.
        hintView.setVisibility(idx == 0 ? VISIBLE : INVISIBLE);

        String type = account.getAccountType();
        ImageView typeLogoView = findViewById(R.id.sytavel_iv_login_type);
        typeLogoView.setImageResource(
            (type == "fb") ? R.drawable.sytavel_login_account_fb :
                (type == "google") ? R.drawable.sytavel_login_account_google : R.drawable.sytavel_login_account_user
        );

        setOnClickListener(new AccountItemClickListener(this));

        findViewById(R.id.sytavel_iv_account_delete).setOnClickListener(new AccountDeleteListener(this));
    }
}
