/*
 * Forwards a social login reply to AccountLoginHelper.dispatchLoginResponse with an empty
 * accountId, socialId and socialToken as the fifth and sixth arguments, and null in the two
 * external slots.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginHandler implements JsonCallback{


    public final Activity activity;
    public final String socialId;
    public final String socialToken;
    public final app.sdk.core.flow.AccountLoginHelper handler;

    public SocialLoginHandler(app.sdk.core.flow.AccountLoginHelper loginHelper, Activity activity, String socialId,String socialToken){
        this.activity=activity;
        this.socialId=socialId;
        this.socialToken=socialToken;
        this.handler=loginHelper;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        // accountId is passed as an empty string, not null, unlike the unused credential slots.
        app.sdk.core.flow.AccountLoginHelper.dispatchLoginResponse(handler,activity,response,"", this.socialId,this.socialToken,null,null);
    }
}
