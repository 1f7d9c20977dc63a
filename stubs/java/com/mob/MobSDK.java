/*
 * Stand-in for MobSDK (ShareSDK's base). Nothing in the app initialises it, so getContext()
 * answers the running Application, read through android.app.ActivityThread.currentApplication()
 * by reflection.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no current application", e);
        }
    }
}
