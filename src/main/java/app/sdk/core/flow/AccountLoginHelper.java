/*
 * Drives account sign-in against the SDK server. loginWithAccount picks the Facebook, Google or
 * password route. Each login method first registers the device, then logs an analytics event,
 * builds a POST form from the cached user info, shows the loading view and sends the request with
 * a response handler. handleLoginResponse is the shared end of all three routes: it hides the
 * loader, saves the account through AccountManager, reports success or failure to the game, and
 * re-verifies purchases the billing client still holds. bindFacebook and bindGoogle send link
 * requests that carry only the social token and name.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.text.TextUtils;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserAccount;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.model.SytavelSDKCallBack;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.base.util.HzLog;
import app.sdk.core.SdkCallbackDispatcher;
import app.account.AccountManager;
import app.sdk.base.BaseSdk;
import app.device.PreferenceStore;
import app.billing.sdk.BillingSdk;

/**
 * 账号登录管理
 */
public class AccountLoginHelper extends BaseSdk {

    /**
     * Created lazily by getInstance; every caller shares this one helper.
     */
    public static AccountLoginHelper  instance;
    /**
     * A success message starting with this prefix is shown as an alert with its first four
     * characters cut off, e.g. "100:Welcome" becomes "Welcome".
     */
    public static String              ALERT_PREFIX_CODE = "100:";
    /**
     * The second prefix that also triggers the success alert in handleLoginResponse.
     */
    public static String              ALERT_PREFIX_TAG  = "#{";

    /**
     * 获取单例对象
     */
    public static AccountLoginHelper getInstance() {
        // The outer test skips the lock once the helper exists. The inner test stops two threads
        // that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (AccountLoginHelper.class) {
                if (instance == null) {
                    instance = new AccountLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 转发登录响应
     */
    public static void dispatchLoginResponse(AccountLoginHelper helper, Activity activity, JSONObject response,
                                       String password, String fbToken, String fbName, String googleToken, String googleName) throws JSONException {
        // Only forwards to handleLoginResponse on the given helper; a JSONException from reading
        // the response passes straight to the caller.
        helper.handleLoginResponse(activity, response, password, fbToken, fbName, googleToken, googleName);
    }

    /**
     * Facebook is used when both its name and token are non-empty, else Google under the same
     * rule, else username and password. A null account does nothing at all: no loading view and no
     * callback.
     */
    public void loginWithAccount(final Activity activity, HZUserAccount hzUserAccount) {

        if (hzUserAccount != null) {
            if (!TextUtils.isEmpty(hzUserAccount.getFbName()) && !TextUtils.isEmpty(hzUserAccount.getFbToken())) {
                loginWithFacebook(activity, hzUserAccount.getFbToken(), hzUserAccount.getFbName());
            } else if (!TextUtils.isEmpty(hzUserAccount.getGoogleName())
                    && !TextUtils.isEmpty(hzUserAccount.getGoogleToken())) {
                loginWithGoogle(activity, hzUserAccount.getGoogleToken(), hzUserAccount.getGoogleName());
            } else {
                // The username and password are not checked here; empty values are sent as they
                // are.
                loginWithPassword(activity, hzUserAccount.getUserName(), hzUserAccount.getUserPassword());
            }
        }
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(final Activity activity, String username, final String password) {
        //激活设备
        reportDevice();
        // reportDevice has already run, so device registration is posted (when not yet flagged)
        // before this event and the login request.
        SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
        dispatcher.logAnalyticsEvent("hz_network_request_login", dispatcher.buildBaseBundle());

        // 请求参数
        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();
        // Unlike the social forms this one carries no deviceId; channel is always 1 and locale
        // comes from the cached user language.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("os", userInfo.os);
        params.put("osVersion", userInfo.osVersion);
        params.put("model", userInfo.model);
        params.put("gameId", userInfo.gameId);
        // The SSID is read through the SDK's own activity, not the activity passed in.
        params.put("ssid", HzLog.getWifiSsid(SytavelSDK.getInstance().getActivity()));
        params.put("channel", 1);
        params.put("locale", userInfo.lang);

        // 发送请求
        ViewManager.getInstance().showLoadingView(activity);

        // The handler is built with this helper, the activity and the password;
        // handleLoginResponse takes a password argument that it passes to
        // AccountManager.loginWithPassword. The loading view shown above stays up until
        // handleLoginResponse hides it.
        HzLog.request("https://www.sdk-api.example/api/login", "POST", params, new AccountLoginHandler(this, activity, password));
    }

    /**
     * Facebook登录
     */
    public void loginWithFacebook(final Activity activity, final String fbToken, final String fbName) {
        HzLog.logInfo("facebook账号登录:" + fbName);

        //激活设备
        reportDevice();

        SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
        dispatcher.logAnalyticsEvent("hz_network_request_fblogin", dispatcher.buildBaseBundle());


        // 请求参数
        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();
        // Same device fields as the password form plus deviceId, with the Facebook token and
        // display name in place of username and password.
        Map<String, Object> params = new HashMap<>();
        params.put("fbToken", fbToken);
        params.put("fbName", fbName);
        params.put("os", userInfo.os);
        params.put("osVersion", userInfo.osVersion);
        params.put("model", userInfo.model);
        params.put("gameId", userInfo.gameId);
        params.put("deviceId", userInfo.deviceId);

        params.put("ssid", HzLog.getWifiSsid(SytavelSDK.getInstance().getActivity()));
        params.put("channel", 1);
        params.put("locale", userInfo.lang);

        // 发送请求
        ViewManager.getInstance().showLoadingView(activity);
        // The token and name given to SocialLoginHandler are the values handleLoginResponse checks
        // to take the Facebook branch when saving the account.
        HzLog.request("https://www.sdk-api.example/api/fblogin", "POST", params, new SocialLoginHandler(this, activity, fbToken, fbName));
    }

    /**
     * google账号登录
     */
    public void loginWithGoogle(final Activity activity, final String googleToken, final String googleName) {
        HzLog.logInfo("谷歌账号登录:" + googleName);

        //激活设备
        reportDevice();

        SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
        dispatcher.logAnalyticsEvent("hz_network_request_googleLogin", dispatcher.buildBaseBundle());


        // 请求参数
        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();
        // Same layout as the Facebook form, with the Google token and name.
        Map<String, Object> params = new HashMap<>();
        params.put("googleToken", googleToken);
        params.put("googleName", googleName);
        params.put("os", userInfo.os);
        params.put("osVersion", userInfo.osVersion);
        params.put("model", userInfo.model);
        params.put("gameId", userInfo.gameId);
        params.put("deviceId", userInfo.deviceId);

        params.put("ssid", HzLog.getWifiSsid(SytavelSDK.getInstance().getActivity()));
        params.put("channel", 1);
        params.put("locale", userInfo.lang);

        // 发送请求
        ViewManager.getInstance().showLoadingView(activity);
        // The Google route has its own handler class, which carries the Google token and name.
        HzLog.request("https://www.sdk-api.example/api/googlelogin", "POST", params, new ExternalLoginHandler(this, activity, googleToken, googleName));
    }



    /**
     * 账号登录响应
     */
    public final void handleLoginResponse(Activity activity, JSONObject response,
                                          String password, String fbToken, String fbName, String googleToken, String googleName) throws JSONException {

        // 隐藏等待提示
        ViewManager.getInstance().hideLoadingView(activity);

        // 请求失败
        if (response == null) {
            // A null response means the request failed. The login view is reopened, a network
            // toast is shown and the game receives code -2.
            ViewManager.getInstance().openView(activity, ViewManager.ViewType.LOGIN_VIEW, null);
            ToastUtils.showToast(activity, activity.getString(R.string.network_fail));
            SdkCallbackDispatcher.getInstance().onLoginFail(-2, "网络链接失败");
        } else if (response.getInt("code") == 0) {// 登录成功

            // org.json getInt and getString throw JSONException for a missing field, which stops
            // this path after the loader is already hidden.
            String userName = response.getString("username");

            // 关闭登录界面
            ViewManager.getInstance().closeCurrentView(activity);

            // The account is saved with the same priority as loginWithAccount. Both Facebook
            // fields non-empty wins, then both Google fields; otherwise the username from the
            // response and the password passed in are used.
            if (!TextUtils.isEmpty(fbName) && !TextUtils.isEmpty(fbToken)) {
                AccountManager.getInstance().loginWithFacebook(response, fbToken, fbName);
            } else if (!TextUtils.isEmpty(googleName) && !TextUtils.isEmpty(googleToken)) {
                AccountManager.getInstance().loginWithGoogle(response, googleToken, googleName);
            } else {
                AccountManager.getInstance().loginWithPassword(response, userName, password);
            }

            // 回调给游戏
            int userId = response.getInt("uid");

            // 登录成功回调给游戏
            SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
            // The game callback may be unset; success is then only recorded as an analytics event.
            SytavelSDKCallBack callBack = dispatcher.delegate;
            if (callBack != null) {
                callBack.onLoginSuccess(userId);
            }

            // 分析
            dispatcher.logAnalyticsEvent("hz_login_success", dispatcher.buildBaseBundle());

            // After every successful login, purchases still held by the billing client are re-sent
            // for verification. If billingManager was never created, the game gets SDK failure -20
            // instead; the login itself has already completed.
            BillingSdk billingSdk = BillingSdk.getInstance();
            if (billingSdk.billingManager == null) {
                SdkCallbackDispatcher.getInstance().onSdkFail(-20, "请先调用 initPayments 初始化内购");
            } else {
                HzLog.logInfo("获取已经内购的商品 重新验证");
                List<e.a.a.a.h> purchases = billingSdk.billingManager.queryPurchases(activity);
                if (purchases != null) {
                    for (e.a.a.a.h purchase : purchases) {
                        HzLog.logInfo("purchase details = " + String.format(Locale.getDefault(), "skuid:%s purchaseToken:%s", purchase.b(), purchase.a()));
                        // Verification uses the SDK's own activity rather than the login activity.
                        PaymentManager.getInstance().verifyOrder(SytavelSDK.getInstance().getActivity(), purchase.b(), purchase.a(), false);
                    }
                }
            }

            // This getString runs after the game was told of success, so a success response
            // without msg throws at this point.
            String msg = response.getString("msg");

            // indexOf(...) == 0 is a starts-with test, and the prefix that matched is cut off. For
            // example "100:Bonus granted" gives "Bonus granted" in an alert, and the normal success
            // toast still follows.
            if (msg.indexOf(ALERT_PREFIX_CODE) == 0 || msg.indexOf(ALERT_PREFIX_TAG) == 0) {
                String prefix = msg.indexOf(ALERT_PREFIX_CODE) == 0 ? ALERT_PREFIX_CODE : ALERT_PREFIX_TAG;
                ToastUtils.showAlert(activity, msg.substring(prefix.length(), msg.length()));
            }

            ToastUtils.showToast(activity, activity.getString(R.string.login_success));

        } else {

            // Any non-zero code reopens the login view, toasts the server message and passes the
            // same message to the game with code -3.
            ViewManager.getInstance().openView(activity, ViewManager.ViewType.LOGIN_VIEW, null);

            //------------------错误信息----------------
            ToastUtils.showToast(activity, response.getString("msg"));
            //------------------------------错误传递
            SdkCallbackDispatcher.getInstance().onLoginFail(-3, response.getString("msg"));
        }
    }


    /**
     * 绑定facebook
     */
    public void bindFacebook(final Activity activity, final String fbToken, final String fbName) {
        // Binding sends only the token and name, without device fields and without calling
        // reportDevice.
        Map<String, Object> params = new HashMap<>();
        params.put("fbToken", fbToken);
        params.put("fbName", fbName);

        // 发送请求
        ViewManager.getInstance().showLoadingView(activity);
        HzLog.request("https://www.sdk-api.example/api/bindfb", "POST", params, new BindFacebookHandler(this, activity));
    }

    /**
     * 绑定google
     */
    public void bindGoogle(final Activity activity, final String googleToken, final String googleName) {
        Map<String, Object> params = new HashMap<>();
        params.put("googleToken", googleToken);
        params.put("googleName", googleName);

        // 发送请求
        ViewManager.getInstance().showLoadingView(activity);
        HzLog.request("https://www.sdk-api.example/api/bindgoogle", "POST", params, new BindGoogleHandler(this, activity));
    }

    /**
     * Posts the device details once per game id. The preference key is the fixed prefix with
     * gameId appended, so each game has its own flag. This method only reads the flag and sends
     * the request every time the flag still reads false.
     */
    public void reportDevice() {

        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();

        //是否上报过设备信息
        if (!PreferenceStore.instance.getBoolean(HzLog.newBuilder("sytavel_sdk_user_register_device").append(userInfo.gameId).toString(), false)) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", userInfo.gameId);
            params.put("deviceId", userInfo.deviceId);

            params.put("channel", 1);
            params.put("ssid", HzLog.getWifiSsid(SytavelSDK.getInstance().getActivity()));

            HzLog.logInfo("请求激活设备");
            // DeviceRegisterCallback receives the same user info object whose gameId built the
            // key.
            HzLog.request("https://www.sdk-api.example/api/device", "POST", params, new DeviceRegisterCallback(this, userInfo));
        }
    }
}
