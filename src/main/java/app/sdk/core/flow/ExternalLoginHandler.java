/*
 * Forwards an external login reply to AccountLoginHelper.dispatchLoginResponse with an empty
 * password, null in both social slots, and googleToken and googleName as the seventh and eighth
 * arguments.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalLoginHandler implements JsonCallback{


    public final Activity activity;
    public final String googleToken;
    public final String googleName;
    public final AccountLoginHelper loginHelper;

    public ExternalLoginHandler(AccountLoginHelper loginHelper, Activity activity, String googleToken, String googleName){
        this.loginHelper=loginHelper;
        this.activity=activity;
        this.googleToken=googleToken;
        this.googleName=googleName;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        AccountLoginHelper.dispatchLoginResponse(loginHelper,activity,response,"",null,null,this.googleToken,this.googleName);
    }

}
