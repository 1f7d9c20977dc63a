/*
 * Runnable for ViewManager.showLoadingView. It inflates the loading layout, adds it to the window
 * without animation and starts its ProgressWheel spinning. The view stays in
 * viewManager.loadingView until LoadingHideTask removes it.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.view.LayoutInflater;

import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ProgressWheel;

public class LoadingShowTask implements Runnable {
    public final ViewManager viewManager;
    public final Activity    activity;

    public LoadingShowTask(ViewManager viewManager, Activity activity) {
        this.viewManager = viewManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 只能加载一个
        if (viewManager.loadingView != null) {
            // A second show while a loader is up does nothing, so repeated requests share one
            // spinner and a single hide clears it.
            return;
        }

        // 显示加载动画视图

        viewManager.loadingView = LayoutInflater.from(activity).inflate(R.layout.handzonesdk_loading, null);
        viewManager.addViewToWindow(activity, viewManager.loadingView, false);
        ((ProgressWheel) viewManager.loadingView.findViewById(R.id.progressWheel)).startSpinning();
    }
}
