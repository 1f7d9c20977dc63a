/*
 * Handles the device registration reply for a user: any non-null reply marks the device registered
 * under that user's gameId, and a non-zero code is reported as login failure -10 with the server
 * message.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;
import app.device.PreferenceStore;
import app.sdk.core.SdkCallbackDispatcher;
import app.common.base.util.HzLog;

import com.sytavel.sdk.model.HZUserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegisterCallback implements JsonCallback{

    public final HZUserInfoModel userInfo;

    public DeviceRegisterCallback(AccountLoginHelper loginHelper, HZUserInfoModel userInfo){

        this.userInfo=userInfo;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        if (response == null){
            //什么都不处理
            return;
        }
        //设置已经注册成功
        PreferenceStore.instance.putBoolean("sytavel_sdk_user_register_device" + userInfo.gameId, true);
        // getInt throws JSONException when "code" is absent, and by then the flag has already been
        // written.
        if (response.getInt("code") == 0){
            //注册设备成功
            HzLog.log("注册设备成功");
        }else{
            //注册设备失败
            HzLog.log(response.getString("msg"));
            SdkCallbackDispatcher.getInstance().onLoginFail(-10,"注册设备--" + response.getString("msg"));
        }
    }
}
