/*
 * Passes an account login reply to AccountLoginHelper.dispatchLoginResponse with the stored
 * accountId and null in the four social and external argument slots; all handling of the reply
 * happens there.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginHandler implements JsonCallback {

    public final Activity activity;
    public final String accountId;
    public final app.sdk.core.flow.AccountLoginHelper handler;

    public AccountLoginHandler(app.sdk.core.flow.AccountLoginHelper loginHelper, Activity activity, String accountId) {
        this.activity = activity;
        this.accountId = accountId;
        this.handler = loginHelper;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        app.sdk.core.flow.AccountLoginHelper.dispatchLoginResponse(handler, activity, response, this.accountId, null,null,null,null);
    }
}
