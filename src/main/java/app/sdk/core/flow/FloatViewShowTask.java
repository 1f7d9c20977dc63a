/*
 * Runnable for ViewManager.showFloatView that replaces the floating button. Any existing float
 * window is dismissed, then a new one of the given width and height is built with a
 * UserCenterCallback, dismissed once and then shown. The new instance overwrites
 * viewManager.floatWindow, so only the latest window is tracked.
 */
package app.sdk.core.flow;

import android.app.Activity;

import app.sdk.core.view.floating.FloatWindowView;

/**
 * 显示浮窗
 *
 */
public class FloatViewShowTask implements Runnable {
    public final ViewManager viewManager;
    public final Activity    activity;
    public final int         width;
    public final int         height;

    public FloatViewShowTask(ViewManager viewManager, Activity activity, int width, int height) {
        this.viewManager = viewManager;
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // 只能加载一个
        if (viewManager.floatWindow != null) {
            viewManager.floatWindow.dismiss();
        }


        viewManager.floatWindow = new FloatWindowView(activity, width, height, new UserCenterCallback(this));

        // 不显示
        viewManager.floatWindow.dismiss();
        // 显示浮窗
        viewManager.floatWindow.show();
    }
}
