/*
 * Singleton that receives every SDK callback and forwards each to the optional delegate. For login
 * failure, login success, payment failure and the QZF event it also logs an analytics event. Each
 * event bundle starts from buildBaseBundle, which adds the current user's deviceId and uid. Events
 * are dropped when SytavelSDK has no firebaseAnalytics. Callbacks that arrive before a delegate
 * is set are not queued.
 */
package app.sdk.core;

import app.account.AccountManager;

import android.os.Bundle;
import android.text.TextUtils;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZShareInfo;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.model.SytavelSDKCallBack;

public class SdkCallbackDispatcher implements SytavelSDKCallBack {

    public static SdkCallbackDispatcher instance;
    /**
     * Set to true the first time onShareGame reaches a delegate; nothing here resets it.
     */
    public Boolean shareGameHandled = false;

    /**
     * Creates the single dispatcher lazily on the first call; every caller, such as
     * LanguageUpdater and RegisterResponseHandler, shares that instance.
     */
    public static SdkCallbackDispatcher getInstance() {
        if (instance == null){
            synchronized (SdkCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new SdkCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Receiver supplied by the host; while it is null, callbacks are swallowed apart from their
     * analytics logging.
     */
    public SytavelSDKCallBack delegate = null;

    @Override
    public void onSdkFail(int code, String message) {
        if (delegate != null){
            delegate.onSdkFail(code,message);
        }
    }

    @Override
    public void onLoginFail(int code, String message) {
        if (delegate != null){
            delegate.onLoginFail(code,message);
        }
        // Analytics is logged after the delegate returns, and also when there is no delegate; the
        // event carries the base ids plus code and msg.
        Bundle loginFailParams = buildBaseBundle();
        loginFailParams.putInt("code",code);
        loginFailParams.putString("msg",message);
        logAnalyticsEvent("hz_login_fail",loginFailParams);
    }

    @Override
    public void onLoginSuccess(int userId) {
        if (delegate != null){
            delegate.onLoginSuccess(userId);
        }
        logAnalyticsEvent("hz_login_success",buildBaseBundle());
    }

    @Override
    public void onPaySuccess(String orderId) {
        if (delegate != null){
            delegate.onPaySuccess(orderId);
        }
    }

    @Override
    public void onPayFail(int code, String message) {
        if (delegate != null){
            delegate.onPayFail(code,message);
        }
        Bundle orderFailParams = buildBaseBundle();
        orderFailParams.putInt("code",code);
        orderFailParams.putString("msg",message);
        logAnalyticsEvent("hz_pay_fail",orderFailParams);
    }

    @Override
    public void onQZFSuccess(int price) {
        if (delegate != null){
            delegate.onQZFSuccess(price);
        }
        Bundle bundle = buildBaseBundle();
        bundle.putString("currency", "USD");
        // The int argument is widened to long as the event value, with currency fixed to "USD", so
        // price 499 logs value 499.
        bundle.putLong("value",price);
        logAnalyticsEvent("hz_qzf_success",bundle);
    }

    @Override
    public void onInAppQuerySuccess(String json) {
        if (delegate != null){
            delegate.onInAppQuerySuccess(json);
        }
    }

    @Override
    public void onSwitchAccount() {
        if (delegate != null){
            delegate.onSwitchAccount();
        }
    }

    @Override
    public void onShareGame(HZShareInfo shareInfo) {
        if (delegate != null){
            // The flag is raised before forwarding, so it is already true if the delegate throws.
            shareGameHandled = true;
            delegate.onShareGame(shareInfo);
        }
    }

    @Override
    public void onUpdateLanguage(String lang) {
        if (delegate != null){
            delegate.onUpdateLanguage(lang);
        }
    }

    /**
     * Returns an empty bundle when there is no user. deviceId is added whenever a user exists, and
     * uid only when userId is non-empty, so userId "" yields deviceId alone.
     */
    public Bundle buildBaseBundle(){
        Bundle bundle = new Bundle();
        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();
        if (user != null){
            bundle.putString("deviceId", user.deviceId);
            if (!TextUtils.isEmpty(user.userId)){
                bundle.putString("uid", user.userId);
            }
        }
        return bundle;
    }

    /**
     * A null firebaseAnalytics makes this call a no-op.
     */
    public void logAnalyticsEvent(String eventName, Bundle params){
        if (SytavelSDK.getInstance().firebaseAnalytics != null){
            SytavelSDK.getInstance().firebaseAnalytics.logEvent(eventName, params);
        }
    }

    /**
     * Uses the same null guard as logAnalyticsEvent, but passes a name and a string value instead
     * of a bundle.
     */
    public void logAnalyticsProperty(String propertyName, String propertyValue){
        if (SytavelSDK.getInstance().firebaseAnalytics != null){
            SytavelSDK.getInstance().firebaseAnalytics.setUserProperty(propertyName, propertyValue);
        }
    }

}
