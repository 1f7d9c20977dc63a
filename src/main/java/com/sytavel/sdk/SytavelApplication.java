package com.sytavel.sdk;

import android.app.Application;
import android.text.TextUtils;

import c.a.a.p;

import com.sytavel.sdk.utils.LogUtils;

import e.b.b.d_2;

import app.device.PreferenceStore;

public class SytavelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            d_2.a(this);
        }catch (NoClassDefFoundError error){
            LogUtils.i("未集成firbase api:" + error.getMessage());
        }

        //region 夜间模式
        PreferenceStore.init(this);

        try {
            String theme = PreferenceStore.instance.getString("sytavel_sdk_theme", "dark");

            // 2 为夜间模式，1 为日间模式
            if (TextUtils.equals(TextUtils.isEmpty(theme) ? "dark" : theme, "dark")) {
                p.c(2);
            } else {
                p.c(1);
            }
        } catch (Exception e) {
        }
        //endregion
    }
}
