/*
 * Runnable posted by ViewManager.closeCurrentView. When a page is open, it calls the page's
 * onClose, removes the page from the window and clears currentView, so a later close finds nothing
 * to do.
 */
package app.sdk.core.flow;

import android.app.Activity;

/**
 * 关闭当前视图
 */
public class ViewCloseTask implements Runnable {
    public final ViewManager     viewManager;
    public final Activity        activity;

    public ViewCloseTask(ViewManager viewManager, Activity activity) {
        this.viewManager = viewManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (viewManager.currentView != null) {
            // onClose is called while the page is still attached and still referenced.
            viewManager.currentView.onClose();

            // 移除视图
            viewManager.removeViewFromWindow(activity, viewManager.currentView);

            viewManager.currentView = null;
        }
    }
}
