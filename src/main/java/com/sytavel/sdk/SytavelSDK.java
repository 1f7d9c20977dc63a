/*
 * A singleton facade the game calls for account, login UI, billing, role reporting, theme,
 * language and lifecycle forwarding, mostly by delegating to manager singletons.
 * initDataWithGameId should run first, because it stores the activity that logout and
 * openUserCenter use and initialises the preference store and account manager. initPayments must
 * precede getGoogleSkuDetails. Failures are reported as numeric codes through
 * SdkCallbackDispatcher, whose delegate registerCallback installs. Activity lifecycle, permission
 * and share results are forwarded as named events to the current web bridge view, if there is one.
 */
package com.sytavel.sdk;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.model.SytavelSDKCallBack;
import com.sytavel.sdk.utils.LogUtils;

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.i;
import e.a.a.a.j;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.LanguageUpdater;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.ThemeUpdater;
import app.account.AccountManager;
import app.sdk.base.WebBridgeLayout;
import app.sdk.core.flow.PaymentManager;
import app.sdk.core.flow.RoleReporter;
import app.sdk.core.flow.ViewManager;
import app.billing.sdk.BillingSdk;
import app.billing.google.BillingManager;
import app.device.PreferenceStore;

public class SytavelSDK {
    /**
     * Created lazily by getInstance, and the same object is returned on later calls.
     */
    public static SytavelSDK sInstance;

    /// 切换日志检测
    public boolean openLog = false;

    ///区分登陆方式，是否第一次登陆
    public boolean fristAutoLogin = true;
    //公共参数
    public FirebaseAnalytics firebaseAnalytics;
    public Activity activity;

    /**
     * Set once the device id has been logged as an analytics property, so the property is logged
     * at most once per instance.
     */
    public Boolean isRegisFirebaseUserDevice = false;

    public static SytavelSDK getInstance() {
        if (sInstance == null) {
            synchronized (SytavelSDK.class) {
                if (sInstance == null) {
                    sInstance = new SytavelSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * 返回 activity对象
     *
     * @return activity 对象
     */
    public Activity getActivity() {
        // Null until initDataWithGameId has stored an activity.
        return activity;
    }


    /**
     * 获取APP内的当前语言
     *
     * @return 语言
     */
    public String getAppLanguage() {

        // Returns "zh_CN" both when no user info exists (after reporting -301) and when any
        // exception occurs. Otherwise it returns model.lang as stored, which may itself be null.
        try {
            HZUserInfoModel model = AccountManager.getInstance().getUserInfo();
            if (model == null) {
                SdkCallbackDispatcher.getInstance().onSdkFail(-301, "请先初始化后接入");
                return "zh_CN";
            }

            return model.lang;
        } catch (Exception e) {
        }

        return "zh_CN";
    }

    /**
     * 获取APP内的当前主题
     *
     * @return 主题
     */
    public String getAppTheme() {
        // Mirrors getAppLanguage but falls back to "dark".
        try {
            HZUserInfoModel model = AccountManager.getInstance().getUserInfo();
            if (model == null) {
                SdkCallbackDispatcher.getInstance().onSdkFail(-301, "请先初始化后接入");
                return "dark";
            }
            return model.theme;
        } catch (Exception e) {
        }

        return "dark";
    }

    /**
     * 获取内购包信息
     *
     * @param skuId skuId
     * @return 内购包信息
     */
    public j getGoogleSkuDetails(String skuId) {

        // Reports -20 and returns null if initPayments has not created a billing manager. It
        // searches the in-app list first, then the subscription list, and returns the first entry
        // whose a() equals skuId, or null if neither list has one.
        BillingSdk mgr = BillingSdk.getInstance();

        if (mgr.billingManager == null) {
            SdkCallbackDispatcher.getInstance().onSdkFail(-20, "请先调用 initPayments 初始化内购");
            return null;
        }

        if (mgr.inAppSkuDetails != null) {
            for (j detail : mgr.inAppSkuDetails) {
                if (detail.a().equals(skuId)) {
                    return detail;
                }
            }
        }

        if (mgr.subsSkuDetails != null) {
            for (j detail : mgr.subsSkuDetails) {
                if (detail.a().equals(skuId)) {
                    return detail;
                }
            }
        }

        return null;
    }

    /**
     * 初始化数据
     *
     * @param activity app主Activity
     * @param gameId   添加的应用id
     */
    public void initDataWithGameId(Activity activity, int gameId) {
        // The activity is stored before anything else, so later calls that use the field see this
        // activity.
        this.activity = activity;
        PreferenceStore.init(activity);
        try{
            // As in the application class, a missing Firebase library leaves firebaseAnalytics
            // null instead of failing.
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }catch (NoClassDefFoundError error){
            LogUtils.i("未集成firbase api:" + error.getMessage());
        }
        AccountManager.getInstance().init(gameId);

    }

    /**
     * 获取用户userID
     */
    public String getUserID() {
        // Returns an empty string, not null, when there is no user info.
        HZUserInfoModel userInfoModel = AccountManager.getInstance().getUserInfo();

        if (userInfoModel != null) {
            return userInfoModel.userId;
        }

         return "";
    }

    /**
     * 初始化内购服务
     *
     * @param activity activity
     * @param consumeSKUs 消耗型商品
     * @param subscriptionSKUs 订阅型商品
     */
    public void initPayments(Activity activity, String[] consumeSKUs, String[] subscriptionSKUs) {
        // A non-null billing listener marks payments as already initialised. A second call reports
        // -21 and changes nothing.
        BillingSdk mgr = BillingSdk.getInstance();

        if (mgr.billingListener != null) {
            SdkCallbackDispatcher.getInstance().onSdkFail(-21, "已经初始化过内购");
            return;
        }

        mgr.billingListener = mgr.new BillingEventListener();

        // The static connected flag is cleared and the SKU lists are set before the new manager
        // connects with the listener.
        BillingManager.connected = false;
        BillingManager.setSkus(consumeSKUs, subscriptionSKUs);
        mgr.billingManager = BillingManager.create();
        mgr.billingManager.connect(activity, mgr.billingListener);

        BillingManager billingManager = mgr.billingManager;
        billingManager.purchasesListener.activityName = activity.getLocalClassName();
        // The billing client is static and built once. The builder flag is set to true, the
        // purchases listener is attached, and the context, listener and flag are each checked,
        // with IllegalArgumentException thrown on failure. Later calls only point the existing
        // builder at the new purchases listener.
        if (BillingManager.billingClient == null) {
            BillingManager.clientBuilder = new a_2.a_3(activity, null);
            a_2.a_3 builder = BillingManager.clientBuilder;
            builder.a = true;
            builder.c = billingManager.purchasesListener;
            Context context = builder.b;
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            i listener = builder.c;
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            boolean pendingPurchasesEnabled = builder.a;
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            BillingManager.billingClient = new b_2(null, pendingPurchasesEnabled, context, listener);
        } else {
            BillingManager.clientBuilder.c = billingManager.purchasesListener;
        }

        // Purchases, purchase history and in-app SKU details are queried here only when the client
        // reports ready for this activity's class name. Otherwise nothing is queried in this
        // method.
        if (billingManager.isClientReady(activity.getLocalClassName())) {
            billingManager.queryPurchases(activity.getLocalClassName());
            billingManager.queryPurchaseHistory(activity.getLocalClassName());
            billingManager.querySkuDetails(activity.getLocalClassName(), "inapp");
        }
    }

    /**
     * 发起登录请求
     *
     * @param activity 主activity
     */
    public void login(Activity activity) {
        // An empty loginTypes array is passed.
        login(activity, new int[0]);
    }

    /**
     * Stores the allowed login types, then calls logout to clear any existing session before a
     * view is chosen. Saved accounts open the auto-login view on the first call and the login view
     * afterwards. With no user info or no saved accounts, the register view opens.
     */
    public void login(Activity activity, int[] loginTypes) {
        AccountManager.getInstance().loginTypes = loginTypes;

        logout();
        // 登陆事件
        SdkCallbackDispatcher.getInstance().logAnalyticsEvent("hz_login_start", SdkCallbackDispatcher.getInstance().buildBaseBundle());

        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();

        if (user != null && user.accouts.size() > 0) {
            if (fristAutoLogin) {
                ViewManager.getInstance().openView(activity, ViewManager.ViewType.AUTO_LOGIN_VIEW, null);
                fristAutoLogin = false;
            } else {
                ViewManager.getInstance().openView(activity, ViewManager.ViewType.LOGIN_VIEW, null);
            }

        } else {
            ViewManager.getInstance().openView(activity, ViewManager.ViewType.REGISTER_VIEW, null);
        }
    }

    public void loginWithAllModel(Activity activity) {
        this.login(activity, new int[]{1, 2});
    }

    /**
     * 注销操作
     */
    public void logout() {
        // hideFloatBall reports -301 when there is no user info. Reading userInfo directly
        // afterwards needs that field to be non-null. Clearing the cache makes the no-argument
        // openUserCenter fall back to placeholder role values.
        this.hideFloatBall(activity);
        AccountManager accountManager = AccountManager.getInstance();
        HZUserInfoModel userInfo = accountManager.userInfo;
        userInfo.loginUserName = null;
        userInfo.userId = null;
        accountManager.loginData = null;
        accountManager.cache = null;
    }


    /**
     * 使用缓存的角色信息打开用户中心
     */
    public void openUserCenter() {
        // Reads roleId, server, rolename, vip and level from the cached map and parses them from
        // their string forms. Without a cache it passes role id 0, empty server and name, and VIP
        // and role level 1.
        Map<String, Object> cache = AccountManager.getInstance().cache;

        if (cache != null) {

            this.openUserCenter(
                    Long.parseLong(cache.get("roleId").toString()),
                    cache.get("server").toString(),
                    cache.get("rolename").toString(),
                    Integer.parseInt(cache.get("vip").toString()),
                    Integer.parseInt(cache.get("level").toString())
            );
        } else {
           this.openUserCenter(0, "", "", 1, 1);
        }
    }

    /**
     * 打开用户中心
     *
     * @param roleId    角色ID
     * @param server    角色所在区服
     * @param roleName  角色名称
     * @param vipLevel  当前vip等级
     * @param roleLevel 当前角色等级
     */
    public void openUserCenter(long roleId, String server, String roleName, int vipLevel, int roleLevel) {
        // Builds the map the user-center view receives. It opens on the stored activity field, not
        // on a parameter.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("server", server);
        info.put("roleId", roleId);
        info.put("rolename", roleName);
        info.put("roleLevel", roleLevel);
        info.put("vip", vipLevel);
        ViewManager.getInstance().openView(activity, ViewManager.ViewType.USER_CENTER_VIEW, info);
    }

    /**
     * 用户开启支付流程
     *
     * @param activity    activity对象
     * @param roleId      角色ID
     * @param server      区服信息
     * @param roleName    角色名称
     * @param level       角色等级
     * @param amount      充值金额
     * @param outOrderNo  游戏的订单ID
     * @param productId   充值商品的ID
     */
    public void payOrder(Activity activity, long roleId, String server, String roleName, int level, int amount, String outOrderNo, String productId) {
        // All order data is passed unchanged to PaymentManager, which chooses the pay mode.
        PaymentManager.getInstance().requestPayMode(activity, roleId, server, roleName, level, amount, outOrderNo, productId);
    }

    /**
     * 角色信息
     *
     * @param roleId    角色ID
     * @param server    区服信息
     * @param roleName  角色名称
     * @param vipLevel  vip等级
     * @param roleLevel 角色等级
     * @param isLogin   登录状态
     */
    public void updateRoleInfoWith(long roleId, String server, String roleName, int vipLevel, int roleLevel, int isLogin) {
        // Reporting is left entirely to RoleReporter.
        RoleReporter.getInstance().reportRole(roleId, server, roleName, vipLevel, roleLevel, isLogin);
    }

    /**
     * 注册回调事件
     *
     * @param callback
     */
    public void registerCallback(SytavelSDKCallBack callback) {
        // Replaces any earlier delegate. It then tries the one-time device-id registration, which
        // succeeds only if user info already exists.
        SdkCallbackDispatcher.getInstance().delegate = callback;
        regisFirebaseUserDevice();
    }

    /**
     * 设置当前打开语言
     *
     * @param activity app主activity对象 lang 语言
     */
    public void setAppLanguage(Activity activity, String lang) {
        // Posted to the UI thread because LanguageUpdater runs against the activity.
        activity.runOnUiThread(new LanguageUpdater(this, lang, activity));
    }

    /**
     * 设置当前主题
     *
     * @param activity    activity对象
     * @param theme       对应主题
     * @param recreatable 是否刷新
     */
    public void setAppTheme(Activity activity, String theme, boolean recreatable) {
        // Also posted to the UI thread. recreatable is passed on to ThemeUpdater.
        activity.runOnUiThread(new ThemeUpdater(this, theme, recreatable, activity));
    }

    /**
     * 显示全局浮球
     *
     * @param activity activity
     */
    public void showFloatBall(Activity activity) {
        // Defaults the position to (0, 0).
        showFloatBall(activity, 0, 0);
    }

    /**
     * 显示全局浮球
     *
     * @param activity activity
     * @param x        x坐标
     * @param y        y坐标
     */
    public void showFloatBall(Activity activity, int x, int y) {
        // Shows the view only when user info exists, and otherwise reports -301.
        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();

        if (user != null) {
            ViewManager.getInstance().showFloatView(activity, x, y);
        } else {
            SdkCallbackDispatcher.getInstance().onSdkFail(-301, "请先登录成功后接入");
        }
    }

    /**
     * 隐藏浮球
     *
     * @param activity activity
     */
    public void hideFloatBall(Activity activity) {
        // Same guard and failure code as showFloatBall.
        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();

        if (user != null) {
            ViewManager.getInstance().hideFloatView(activity);
        } else {
            SdkCallbackDispatcher.getInstance().onSdkFail(-301, "请先登录成功后接入");
        }
    }

    /**
     * Only request code 101 is forwarded, as a map holding the permissions and grant results.
     * Other codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            Map<String, Object> mapEvent = new HashMap<>();
            mapEvent.put("permissions", permissions);
            mapEvent.put("grantResults", grantResults);

            WebBridgeLayout webview = ViewManager.getInstance().currentView;
            if (webview != null) {
                webview.dispatchEvent("onRequestPermissionsResult", mapEvent);
            }
        }
    }

    /**
     * Skipped when no web bridge view is current.
     */
    public void onResume() {
        WebBridgeLayout webview = ViewManager.getInstance().currentView;
        if (webview != null) {
            webview.dispatchEvent("onResume", null);
        }
    }

    public void onUserLeaveHint() {
        WebBridgeLayout webview = ViewManager.getInstance().currentView;
        if (webview != null) {
            webview.dispatchEvent("onUserLeaveHint", null);
        }
    }

    /**
     * A false result is ignored and leaves the flag untouched. A true result dispatches
     * onShareSuccess only if the dispatcher's shareGameHandled flag is set, and then always clears
     * that flag.
     */
    public void onShareResult(Boolean isSuccess) {
        if(isSuccess) {
            if(SdkCallbackDispatcher.getInstance().shareGameHandled) {
                WebBridgeLayout webview = ViewManager.getInstance().currentView;
                if (webview != null) {
                    webview.dispatchEvent("onShareSuccess", null);
                }
            }
            SdkCallbackDispatcher.getInstance().shareGameHandled = false;
        }
    }

    /**
     * The flag stays false when there is no user info yet, so a later call can still register the
     * device id.
     */
    public void regisFirebaseUserDevice() {

        if (isRegisFirebaseUserDevice)
            return;

        HZUserInfoModel userInfoModel = AccountManager.getInstance().getUserInfo();

        if (userInfoModel != null) {
            isRegisFirebaseUserDevice = true;
            SdkCallbackDispatcher.getInstance().logAnalyticsProperty("deviceId", userInfoModel.deviceId);
        }
    }
}
