/*
 * Runnable for ViewManager.showFloatView that replaces the floating button. Any existing float
 * window is dismissed, then a new one at the given position x, y is built with a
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
    public final int         x;
    public final int         y;

    public FloatViewShowTask(ViewManager viewManager, Activity activity, int x, int y) {
        this.viewManager = viewManager;
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // 只能加载一个
        if (viewManager.floatWindow != null) {
            viewManager.floatWindow.dismiss();
        }


        viewManager.floatWindow = new FloatWindowView(activity, x, y, new UserCenterCallback(this));

        // 不显示
        viewManager.floatWindow.dismiss();
        // 显示浮窗
        viewManager.floatWindow.show();
    }
}
