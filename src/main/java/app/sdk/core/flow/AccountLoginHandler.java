/*
 * Passes an account login reply to AccountLoginHelper.dispatchLoginResponse with the stored
 * password and null in the four social and external argument slots; all handling of the reply
 * happens there.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginHandler implements JsonCallback {

    public final Activity activity;
    public final String password;
    public final AccountLoginHelper loginHelper;

    public AccountLoginHandler(AccountLoginHelper loginHelper, Activity activity, String password) {
        this.activity = activity;
        this.password = password;
        this.loginHelper = loginHelper;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        AccountLoginHelper.dispatchLoginResponse(loginHelper, activity, response, this.password, null,null,null,null);
    }
}
