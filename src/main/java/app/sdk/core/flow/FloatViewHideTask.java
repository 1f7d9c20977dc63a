/*
 * Runnable for ViewManager.hideFloatView. It dismisses the float window but keeps the reference,
 * so a later showFloatView dismisses and replaces it.
 */
package app.sdk.core.flow;

/**
 * 隐藏浮窗
 *
 */
public class FloatViewHideTask implements Runnable {
    public final ViewManager viewManager;

    public FloatViewHideTask(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public void run() {
        if (viewManager.floatWindow != null) {
            viewManager.floatWindow.dismiss();
        }
    }
}
