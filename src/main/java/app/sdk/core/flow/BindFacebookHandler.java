/*
 * Handles the reply to a Facebook bind request. It hides the loading view, shows a network toast
 * on a null reply, reports onBindFaceBookCompleted to the current view on code 0, and otherwise
 * shows the server message. No analytics event is logged.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;
import app.sdk.base.WebBridgeLayout;

import android.app.Activity;

import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindFacebookHandler implements JsonCallback{

    public final Activity activity;

    public BindFacebookHandler(AccountLoginHelper loginHelper, Activity activity){
        this.activity=activity;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        ViewManager.getInstance().hideLoadingView(this.activity);
        if (response == null){
            //网络链接失败
            ToastUtils.showToast(this.activity,this.activity.getString(R.string.network_fail));

            return;
        }
        // getInt throws JSONException if "code" is missing; the loading view is already hidden by
        // then.
        int code = response.getInt("code");
        if (code == 0){
            //绑定成功
            WebBridgeLayout view = ViewManager.getInstance().currentView;
            if (view != null) {
                view.dispatchEvent("onBindFaceBookCompleted", null);
            }
        }else{
            //绑定失败
            ToastUtils.showToast(this.activity,response.getString("msg"));
        }
    }
}
