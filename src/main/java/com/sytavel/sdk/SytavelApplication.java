/*
 * An application subclass that starts Firebase where its classes are present, then sets the
 * app-wide night mode from a stored theme preference. A missing or empty preference, or any
 * failure reading it, leaves the dark default in place.
 */
package com.sytavel.sdk;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.sytavel.sdk.utils.LogUtils;

import com.google.firebase.FirebaseApp;

import app.device.PreferenceStore;

public class SytavelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // NoClassDefFoundError is caught so the app still starts when the Firebase library is not
        // packaged.
        try {
            FirebaseApp.initializeApp(this);
        }catch (NoClassDefFoundError error){
            LogUtils.i("未集成firbase api:" + error.getMessage());
        }

        //region 夜间模式
        PreferenceStore.init(this);

        try {
            // The preference store must already be initialised here. Any exception, including an
            // uninitialised instance, skips theme setup entirely.
            String theme = PreferenceStore.instance.getString("sytavel_sdk_theme", "dark");

            // 2 为夜间模式，1 为日间模式
            if (TextUtils.equals(TextUtils.isEmpty(theme) ? "dark" : theme, "dark")) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        } catch (Exception e) {
        }
        //endregion
    }
}
