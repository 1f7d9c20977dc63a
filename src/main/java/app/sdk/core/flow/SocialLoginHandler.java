/*
 * Forwards a social login reply to AccountLoginHelper.dispatchLoginResponse with an empty
 * password, fbToken and fbName as the fifth and sixth arguments, and null in the two
 * external slots.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginHandler implements JsonCallback{


    public final Activity activity;
    public final String fbToken;
    public final String fbName;
    public final AccountLoginHelper loginHelper;

    public SocialLoginHandler(AccountLoginHelper loginHelper, Activity activity, String fbToken,String fbName){
        this.activity=activity;
        this.fbToken=fbToken;
        this.fbName=fbName;
        this.loginHelper=loginHelper;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        // password is passed as an empty string, not null, unlike the unused credential slots.
        AccountLoginHelper.dispatchLoginResponse(loginHelper,activity,response,"", this.fbToken,this.fbName,null,null);
    }
}
