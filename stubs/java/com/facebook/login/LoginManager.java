/*
 * Stand-in for the Facebook SDK's LoginManager. logInWithReadPermissions(activity, permissions)
 * starts the Facebook login screen (absent on this device) with
 *   startActivityForResult(new Intent("com.facebook.login.LOGIN") with the string-list extra
 *   "permissions", 64900)
 * Its answer reaches the activity's onActivityResult, which the app forwards to the
 * CallbackManager given to registerCallback; for request code 64900 that calls the callback:
 *   RESULT_OK with the string extras
 *     "fb_user_id"        the user's id            (required)
 *     "fb_access_token"   the access token         (required)
 *     "fb_user_name"      the user's name          (optional)
 *     "fb_business_token" the token_for_business   (optional; without it the app's profile step fails)
 *     -> onSuccess(LoginResult) with that AccessToken, which also becomes the current token;
 *   RESULT_CANCELED -> onCancel();
 *   anything else (another result code, RESULT_OK without id or token) -> onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static final int LOGIN_REQUEST_CODE = 64900;
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> deliver(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String userId = data == null ? null : data.getStringExtra("fb_user_id");
        String token = data == null ? null : data.getStringExtra("fb_access_token");
        if (resultCode != Activity.RESULT_OK || userId == null || token == null) {
            callback.onError(new FacebookException("Facebook login failed, result code " + resultCode));
            return;
        }
        AccessToken accessToken = new AccessToken(token, userId,
                data.getStringExtra("fb_user_name"), data.getStringExtra("fb_business_token"));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }
}
