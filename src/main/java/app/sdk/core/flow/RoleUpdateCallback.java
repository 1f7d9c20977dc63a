/*
 * Handles the role-report response. A null response reports SDK failure -2 to the game, code 0 is
 * only logged, and any other code logs the server message and reports it as failure -1. The
 * RoleReporter argument is not kept.
 */
package app.sdk.core.flow;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.base.util.HzLog;
import app.sdk.core.SdkCallbackDispatcher;
import app.device.JsonCallback;

public class RoleUpdateCallback implements JsonCallback {

    public RoleUpdateCallback(RoleReporter roleReporter) {

    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        // 请求失败
        if (response == null) {
            SdkCallbackDispatcher.getInstance().onSdkFail(-2, "更新角色--网络链接失败");
        } else if (response.getInt("code") == 0) {
            HzLog.logInfo( "更新角色成功");
        } else {
            HzLog.logInfo(response.getString("msg"));
            SdkCallbackDispatcher.getInstance().onSdkFail(-1, response.getString("msg"));
        }
    }
}
