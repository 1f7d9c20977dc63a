/*
 * Opens the password-recovery web page inside the login view as a WebPageView titled with the
 * forgot-password string.
 */
package app.login;

import android.view.View;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.account.AccountManager;

public class ForgotPasswordListener implements View.OnClickListener {
    public final LoginView owner;

    public ForgotPasswordListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();

        try {
            // Language, theme, game name and game id go into the query, and only the game name is
            // URL-encoded; the random v value, such as v=0.42, makes each URL differ.
            String uri = "http://www.portal.example/usercenter/findpassword.html?lang=" + SytavelSDK.getInstance().getAppLanguage() + "&theme=" + SytavelSDK.getInstance().getAppTheme() + "&gameName=" + URLEncoder.encode(user.gameName, "UTF-8") + "&gameId=" + user.gameId + "&v=" + Math.random();
            owner.addView(new WebPageView(owner.context, owner.context.getResources().getString(R.string.foget_password), uri));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch only prints the trace.
            e.printStackTrace();
        }

    }
}
