/*
 * Runnable that detaches a view from the activity's WindowManager, the counterpart of ViewAddTask.
 * It does nothing for a null view, and the ViewManager argument is not stored.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.view.View;

/**
 * 移除页面
 *
 */
public class ViewRemoveTask implements Runnable {
    public final View     view;
    public final Activity activity;

    public ViewRemoveTask(ViewManager viewManager, View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 移除窗口
        try {
            if (view != null && activity.getWindowManager() != null) {
                activity.getWindowManager().removeView(view);
            }
        } catch (Exception e) {
        }
    }
}
