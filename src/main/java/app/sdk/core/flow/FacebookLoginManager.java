/*
 * Starts Facebook login and then fetches the profile. login() takes the SDK's current activity,
 * registers FacebookLoginCallback on a CallbackManager once, sets isBinding and asks for the
 * public_profile permission. The callback then calls fetchProfile, whose FacebookProfileCallback
 * turns the profile into a bind or login request. activity and isBinding are shared with both
 * callbacks through this single instance.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.utils.LogUtils;

import java.util.Arrays;

import app.common.base.util.HzLog;

public class FacebookLoginManager {

    public static FacebookLoginManager instance;

    public Activity          activity;
    public CallbackManager   callbackManager;
    /**
     * Boxed flag that login() sets true. Both callbacks set it false when an attempt ends, and
     * FacebookProfileCallback reads it to choose binding over login.
     */
    public Boolean           isBinding;

    public static FacebookLoginManager getInstance() {
        if (null == instance) {
            synchronized (FacebookLoginManager.class) {
                if (null == instance) {
                    instance = new FacebookLoginManager();
                }
            }
        }
        return instance;
    }

    public void login() {
        // activity对象
        activity = SytavelSDK.getInstance().getActivity();

        // 注册facebook回调
        registerFacebookCallback();

        // 未集成facebook登录api
        if (callbackManager == null) {
            // callbackManager stays null when registration failed before it was assigned. login
            // then returns without setting isBinding or opening the dialog.
            return;
        }

        // 绑定账号
        isBinding = true;

        // 请求登陆用户信息的权限
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void fetchProfile(AccessToken accessToken) {
        // 请求个人信息
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        // token_for_business is requested explicitly because FacebookProfileCallback treats its
        // absence as a failure.
        parameters.putString("fields", "id, name, email, token_for_business");
        request.setParameters(parameters);
        // Returns at once; the profile arrives later in FacebookProfileCallback.
        request.executeAsync();
    }

    /**
     * 注册Facebook登录回调
     */
    public final void registerFacebookCallback() {
        try {
            // Registration happens once per instance; later logins reuse the same callback manager
            // and callback.
            if (callbackManager == null) {
                callbackManager = new CallbackManagerImpl();
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
            }
        } catch (NoClassDefFoundError e) {

            // A NoClassDefFoundError means the Facebook login classes are not present. It is only
            // logged; if it occurred before assignment, callbackManager stays null and login()
            // stops early.
            LogUtils.i(HzLog.newBuilder("Facebook登录失败 未集成Facebook登录api:").append(e.getMessage()).toString());
        }
    }
}
