/*
 * An AppCompat activity base that applies a saved language before creation and routes activity
 * results. Code 9001 goes to Google login and code 10000 goes to the current web bridge view as a
 * file-choice result. Any other code goes to Facebook and also sends the web view a file-choice
 * cancel event. Permission, resume and user-leave-hint callbacks are forwarded to the SDK
 * singleton.
 */
package com.sytavel.sdk;

import app.sdk.base.WebBridgeLayout;
import app.sdk.core.flow.FacebookLoginManager;
import app.sdk.core.flow.GoogleLogin;
import app.sdk.core.flow.ViewManager;
import app.device.PreferenceStore;
import app.common.base.util.HzLog;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SytavelSDKAppCompatActivity extends AppCompatActivity {

    /**
     * The locale is applied before super.onCreate. Any exception, such as an uninitialised
     * preference store, is swallowed and leaves the system locale in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The default comes from HzLog.getLocale when no language has been saved.
            String language = PreferenceStore.instance.getString("sytavel_sdk_local", HzLog.getLocale(this));
            // Only "zh_CN" and "zh_TW" are matched, and any other value, including null, ends up
            // as English.
            Locale userLocale = Locale.ENGLISH;

            if (TextUtils.equals(language, "zh_CN")) {
                userLocale = Locale.SIMPLIFIED_CHINESE;
            } else if (TextUtils.equals(language, "zh_TW")) {
                userLocale = Locale.TRADITIONAL_CHINESE;
            }

            // A throwaway WebView is created and destroyed so that WebView setup has already
            // happened before the locale configuration below is applied.
            WebView webview = new WebView(this);
            webview.destroy();

            // 设置系统的语言
            Locale.setDefault(userLocale);
            Configuration config = new Configuration();
            config.locale = userLocale;
            // Updates the base context's resources, so strings loaded afterwards for this activity
            // use userLocale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        } catch (Exception e) {
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // 9001 为 Google 登录请求码，10000 为选择文件请求码
        if(requestCode == 9001) {
            GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10000) {
            // The result code and returned Intent are sent to the current web view as
            // onChooseFileResult.
            Map<String, Object> mapEvent = new HashMap<>();
            mapEvent.put("resultCode", resultCode);
            mapEvent.put("data", data);
            WebBridgeLayout webview = ViewManager.getInstance().currentView;
            if (webview != null) {
                webview.dispatchEvent("onChooseFileResult", mapEvent);
            }
        } else {
            // Facebook gets the result if its manager exists, and the current web view is told
            // onChooseFileCancel in every case. A Facebook login result therefore also produces a
            // cancel event.
            CallbackManager callbackManager = FacebookLoginManager.getInstance().callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
            WebBridgeLayout webview = ViewManager.getInstance().currentView;
            if (webview != null) {
                webview.dispatchEvent("onChooseFileCancel", null);
            }
        }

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
        // Called after the superclass, and the SDK forwards only request code 101.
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
