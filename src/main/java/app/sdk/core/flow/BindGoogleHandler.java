/*
 * Handles the reply to a Google bind request. It hides the loading view, shows a network toast on
 * a null reply, reports onBindGoogleCompleted to the current view on code 0, and otherwise shows
 * the server message. No analytics event is logged.
 */
package app.sdk.core.flow;

import app.device.JsonCallback;
import app.sdk.base.WebBridgeLayout;

import android.app.Activity;

import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindGoogleHandler implements JsonCallback {

    public final Activity activity;

    public BindGoogleHandler(AccountLoginHelper loginHelper, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        ViewManager.getInstance().hideLoadingView(this.activity);
        if (response == null) {
            //网络链接失败
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.network_fail));
            return;
        }

        int code = response.getInt("code");
        if (code == 0) {
            //绑定成功
            WebBridgeLayout view = ViewManager.getInstance().currentView;
            // With no current view, a successful bind sends no event; the only visible effect is
            // the hidden loading view.
            if (view != null) {
                view.dispatchEvent("onBindGoogleCompleted", null);
            }
        } else {
            //绑定失败
            ToastUtils.showToast(this.activity, response.getString("msg"));
        }
    }

}
