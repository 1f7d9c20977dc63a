/*
 * Holds the SDK's on-screen state (the current page, the loading view and the float window) and
 * exposes operations that each post a task to the activity's UI thread. The tasks read and write
 * these public fields, so the fields change only on the UI thread as long as callers go through
 * these methods. openView relies on this: its task closes the old page and adds the new one within
 * a single UI-thread run.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import app.sdk.base.WebBridgeLayout;
import app.sdk.core.view.floating.FloatWindowView;

/**
 * 视图管理
 *
 */
public class ViewManager {

    public static interface ViewListener {
    }

    public static enum ViewType {
        LOGIN_VIEW,
        AUTO_LOGIN_VIEW,
        REGISTER_VIEW,
        THREE_VIEW,
        USER_CENTER_VIEW
    }

    /**
     * Single shared manager, created lazily by getInstance under the class lock.
     */
    public static ViewManager instance = null;

    //窗口实例
    public WebBridgeLayout     currentView = null;
    /**
     * At most one loading view exists at a time; LoadingShowTask returns early while this is set.
     */
    public View                loadingView = null;
    /**
     * Set by FloatViewShowTask; hiding dismisses the window without clearing this field.
     */
    public FloatWindowView     floatWindow = null;

    /**
     * 获取实例 单例模式
     *
     * @return 图层管理器
     */
    public static ViewManager getInstance() {
        if (instance == null) {
            synchronized (ViewManager.class) {
                if (instance == null) {
                    instance = new ViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开一个视图
     *
     * @param activity Activity
     * @param viewType 视图类型
     * @param params 参数
     */
    public void openView(Activity activity, final ViewType viewType, final Map<String, Object> params) {
        // From the UI thread the task runs at once; from another thread it is queued, so the page
        // may not be shown yet when this returns.
        activity.runOnUiThread(new ViewOpenTask(this, activity, viewType, params));
    }

    /**
     * 关闭当前视图
     *
     * @param activity Activity
     */
    public void closeCurrentView(Activity activity) {
        // UI视图移除必须在UI线程执行
        activity.runOnUiThread(new ViewCloseTask(this, activity));
    }

    /**
     * 显示加载动画
     *
     * @param activity Activity
     */
    public void showLoadingView(Activity activity) {
        activity.runOnUiThread(new LoadingShowTask(this, activity));
    }

    /**
     * 隐藏加载动画
     *
     * @param activity Activity
     */
    public void hideLoadingView(Activity activity) {
        activity.runOnUiThread(new LoadingHideTask(this, activity));
    }

    public void showFloatView(Activity activity, int x, int y) {
        activity.runOnUiThread(new FloatViewShowTask(this, activity, x, y));
    }

    /**
     * 隐藏浮窗
     *
     * @param activity Activity
     */
    public void hideFloatView(Activity activity) {
        activity.runOnUiThread(new FloatViewHideTask(this));
    }

    /**
     * Called from inside other tasks that already run on the UI thread, where the add happens
     * immediately instead of being queued.
     */
    public void addViewToWindow(Activity activity, View view, boolean animated) {
        // UI视图添加必须在UI线程执行
        activity.runOnUiThread(new ViewAddTask(this, view, activity, animated));
    }

    public void removeViewFromWindow(Activity activity, View view) {
        activity.runOnUiThread(new ViewRemoveTask(this, view, activity));
    }
}
