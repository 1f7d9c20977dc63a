/*
 * A plain Activity base that routes activity results to the Google or Facebook login handlers. It
 * forwards permission results, resume and user-leave-hint callbacks to the SDK singleton, which
 * relays them to the current web bridge view.
 */
package com.sytavel.sdk;

import app.sdk.core.flow.FacebookLoginManager;
import app.sdk.core.flow.GoogleLogin;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;

public class SytavelSDKActivity extends Activity {


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // 9001 为 Google 登录请求码
        if (requestCode == 9001) {
            GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        } else {
            // Every request code other than 9001 goes to the Facebook callback manager, but only
            // once that manager has been created.
            CallbackManager callbackManager = FacebookLoginManager.getInstance().callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        // The superclass receives the result after the login handlers, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The superclass runs first, and the SDK then relays the result, which it acts on only for
        // code 101.
        SytavelSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        SytavelSDK.getInstance().onUserLeaveHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        SytavelSDK.getInstance().onResume();
    }
}
