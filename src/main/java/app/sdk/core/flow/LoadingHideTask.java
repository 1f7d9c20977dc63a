/*
 * Runnable for ViewManager.hideLoadingView. It removes the loading view if one is shown and clears
 * the field, which lets the next LoadingShowTask inflate a fresh view; with no loader it does
 * nothing.
 */
package app.sdk.core.flow;

import android.app.Activity;

/**
 * 隐藏加载动画
 *
 */
public class LoadingHideTask implements Runnable {
    public final ViewManager viewManager;
    public final Activity    activity;

    public LoadingHideTask(ViewManager viewManager, Activity activity) {
        this.viewManager = viewManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (viewManager.loadingView != null) {
            // 移除视图
            viewManager.removeViewFromWindow(activity, viewManager.loadingView);

            viewManager.loadingView = null;
        }
    }
}
