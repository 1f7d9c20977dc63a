/*
 * Runnable that ViewManager.openView posts to the UI thread to swap the on-screen SDK page. It
 * first closes whatever page is current, then builds the page for the requested type. It logs an
 * open event for every type except the user center, and stores the page in viewManager.currentView
 * before adding it to the window. All fields are fixed at construction, so each open request gets
 * its own task.
 */
package app.sdk.core.flow;

import android.app.Activity;

import java.util.Map;

import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.base.WebBridgeLayout;
import app.sdk.core.view.AutoLoginView;
import app.login.LoginView;
import app.login.RegisterView;
import app.sdk.core.view.ThreePartyView;
import app.sdk.core.view.UserCenterView;

/**
 * 打开视图
 */
public class ViewOpenTask implements Runnable {
    public final ViewManager.ViewType viewType;
    public final ViewManager          viewManager;
    public final Activity             activity;
    public final Map                  params;
    public ViewOpenTask(ViewManager viewManager, Activity activity, ViewManager.ViewType viewType, Map params) {
        this.viewManager = viewManager;
        this.activity = activity;
        this.viewType = viewType;
        this.params = params;
    }

    @Override
    public void run() {
        // 关闭当前视图
        if (viewManager.currentView != null) {
            // This task already runs on the UI thread, where Activity.runOnUiThread runs the
            // posted ViewCloseTask at once. The old page is therefore removed and currentView
            // cleared before the new page is assigned below.
            viewManager.closeCurrentView(activity);
        }
        // Pages open with the translucent window animation unless a branch turns it off; only the
        // auto-login page does.
        boolean animated = true;
        // 创建页面对象
        switch (viewType) {
            case LOGIN_VIEW: {
                viewManager.currentView = new LoginView(activity);
                SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
                dispatcher.logAnalyticsEvent("hz_open_view_login", dispatcher.buildBaseBundle());
                break;
            }
            case AUTO_LOGIN_VIEW: {
                animated = false;
                viewManager.currentView = new AutoLoginView(activity);
                SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
                dispatcher.logAnalyticsEvent("hz_open_view_autologin", dispatcher.buildBaseBundle());
                break;
            }
            case REGISTER_VIEW: {
                viewManager.currentView = new RegisterView(activity);
                SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
                dispatcher.logAnalyticsEvent("hz_open_view_regis", dispatcher.buildBaseBundle());
                break;
            }
            case THREE_VIEW: {
                // Only the third-party and user-center pages receive params, which may be null;
                // the login flow opens the login view with null.
                viewManager.currentView = new ThreePartyView(activity, params);
                SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
                dispatcher.logAnalyticsEvent("hz_open_view_kf", dispatcher.buildBaseBundle());
                break;
            }
            case USER_CENTER_VIEW:
                viewManager.currentView = new UserCenterView(activity,params);
                break;
        }
        // 创建页面成功
        final WebBridgeLayout view = viewManager.currentView;
        if (view != null) {
            // addViewToWindow also goes through runOnUiThread, so from here the page is attached
            // immediately rather than queued.
            viewManager.addViewToWindow(activity, view, animated);
        }
    }
}
