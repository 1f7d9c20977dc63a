/*
 * Applies a language code: stores it on the current user, persists it under "sytavel_sdk_local",
 * and rewrites the activity's resource configuration with the user's locale. Without user info it
 * reports -301 through SdkCallbackDispatcher and changes nothing.
 */
package app.sdk.core;

import app.account.AccountManager;
import app.device.PreferenceStore;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.utils.LogUtils;

public class LanguageUpdater implements Runnable {

    public final String languageCode;
    public final Activity activity;

    public LanguageUpdater(SytavelSDK sdk, String languageCode, Activity activity){
        this.languageCode=languageCode;
        this.activity=activity;
    }

    @Override
    public void run() {
        try{
            HZUserInfoModel user = AccountManager.getInstance().getUserInfo();
            if (user == null) {
                SdkCallbackDispatcher.getInstance().onSdkFail(-301,"请先初始化后接入");
                return;
            }
            user.lang=this.languageCode;
            PreferenceStore.instance.putString("sytavel_sdk_local", this.languageCode);
            // Creating a WebView can reset the resource locale on Android, so it is done before
            // the locale is set; construction needs a Looper thread, normally the UI thread.
            WebView webView = new WebView (activity);
            webView.destroy();
            Resources resources =  activity.getResources();
            DisplayMetrics dm=resources.getDisplayMetrics();
            Configuration config=resources.getConfiguration();
            // The locale comes from user.getLocale(), called after lang is assigned, not from
            // languageCode directly.
            config.setLocale(user.getLocale());
            LogUtils.i("setLocale: " + config.locale.toString());
            resources.updateConfiguration(config,dm);
        }
        catch(Exception e){
            // Any exception ends the run silently, possibly after the preference is saved but
            // before the configuration is updated.
            return;
        }
    }
}
