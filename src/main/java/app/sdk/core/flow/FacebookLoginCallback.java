/*
 * Receives the result of the Facebook login dialog registered by FacebookLoginManager and passes
 * the access token to fetchProfile for the profile step. A cancel, or an error with no usable
 * token, ends the attempt by clearing isBinding and showing a toast.
 */
package app.sdk.core.flow;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import app.common.base.util.HzLog;

/**
 * Facebook登录回调
 *
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookLoginManager owner;

    public FacebookLoginCallback(FacebookLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.fetchProfile(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        owner.isBinding = false;
        ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.cancel_login));
    }

    @Override
    public void onError(FacebookException exception) {
        // 检测到本地可用的accessToken，强制拉取用户信息
        if (AccessToken.getCurrentAccessToken() != null) {
            owner.fetchProfile(AccessToken.getCurrentAccessToken());
        } else {
            owner.isBinding = false;
            ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.faild_login));
            HzLog.logInfo("facebook登录失败:" + exception.getMessage());
        }
    }
}
