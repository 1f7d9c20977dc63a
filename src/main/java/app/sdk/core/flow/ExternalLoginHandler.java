/*
 * Forwards an external login reply to AccountLoginHelper.dispatchLoginResponse with an empty
 * accountId, null in both social slots, and externalId and externalToken as the seventh and eighth
 * arguments.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalLoginHandler implements JsonCallback{


    public final Activity activity;
    public final String externalId;
    public final String externalToken;
    public final AccountLoginHelper handler;

    public ExternalLoginHandler(app.sdk.core.flow.AccountLoginHelper loginHelper, Activity activity, String externalId, String externalToken){
        this.handler=loginHelper;
        this.activity=activity;
        this.externalId=externalId;
        this.externalToken=externalToken;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        app.sdk.core.flow.AccountLoginHelper.dispatchLoginResponse(handler,activity,response,"",null,null,this.externalId,this.externalToken);
    }

}
