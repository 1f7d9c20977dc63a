/*
 * Runnable that attaches a view directly to the activity's WindowManager as a full-screen window
 * layer with a transparent pixel format. The translucent window animation is applied only when
 * requested. The ViewManager argument is accepted but not kept.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * 加载页面
 *
 */
public class ViewAddTask implements Runnable {
    public final View     view;
    public final Activity activity;
    public final boolean  animated;

    public ViewAddTask(ViewManager viewManager, View view, Activity activity, boolean animated) {
        this.view = view;
        this.activity = activity;
        this.animated = animated;
    }

    @Override
    public void run() {
        try {
            // Nothing is added when either the view or the activity is null.
            if (view != null && activity != null) {
                // 窗口参数配置
                WindowManager.LayoutParams wparams = new WindowManager.LayoutParams();
                wparams.height = WindowManager.LayoutParams.MATCH_PARENT;
                wparams.width = WindowManager.LayoutParams.MATCH_PARENT;
                wparams.format = PixelFormat.TRANSPARENT;
                wparams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // When animated is false the window appears without a transition; the loading view
                // and the auto-login page use this.
                if (animated) {
                    wparams.windowAnimations = android.R.style.Animation_Translucent;
                }
                activity.getWindowManager().addView(view, wparams);
            }
        } catch (Exception e) {

        }
    }
}
