/*
 * Completes the Facebook flow after the Graph "me" request. It reads id, name, email and
 * token_for_business from the profile. With a token present, it either binds Facebook to the
 * current account or logs in with it, chosen by owner.isBinding. Every exit path sets
 * isBinding to false.
 */
package app.sdk.core.flow;

import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import org.json.JSONObject;

import app.common.base.util.HzLog;

/**
 * Facebook用户信息回调
 *
 */
public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginManager owner;

    public FacebookProfileCallback(FacebookLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A null profile and a profile without token_for_business are both reported to the user as
        // a network failure.
        if (object != null) {
            String fbId = object.optString("id");
            String fbName = object.optString("name");
            String fbEmail = object.optString("email");
            // optString returns an empty string for an absent field, so the emptiness test below
            // treats missing and blank tokens alike.
            String fbToken = object.optString("token_for_business");

            // 拉取数据失败
            if (TextUtils.isEmpty(fbToken)) {
                owner.isBinding = false;
                ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.network_fail));
                return;
            }

            HzLog.logInfo("Facebook登录成功 id: " + fbId);
            HzLog.logInfo("Facebook登录成功 name: " + fbName);
            HzLog.logInfo("Facebook登录成功 email: " + fbEmail);

            // 绑定账号
            if (owner.isBinding) {
                AccountLoginHelper.getInstance().bindFacebook(owner.activity, fbToken, fbName);
            }
            // 登录账号
            else {
                AccountLoginHelper.getInstance().loginWithFacebook(owner.activity, fbToken, fbName);
            }

            owner.isBinding = false;
        } else {
            owner.isBinding = false;
            ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.network_fail));
        }
    }
}
