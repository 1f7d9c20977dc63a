/*
 * What the game receives from the SDK. SdkCallbackDispatcher implements it and forwards each call
 * to the delegate the game registers through SytavelSDK.registerCallback.
 */
package com.sytavel.sdk.model;

public interface SytavelSDKCallBack {

    /**
     * SDK 调用错误（未初始化等）
     */
    void onSdkFail(int code, String message);

    /**
     * 登录失败
     */
    void onLoginFail(int code, String message);

    /**
     * 登录成功
     */
    void onLoginSuccess(int userId);

    /**
     * 支付成功
     */
    void onPaySuccess(String orderId);

    /**
     * 支付失败
     */
    void onPayFail(int code, String message);

    /**
     * 第三方支付成功
     */
    void onQZFSuccess(int price);

    /**
     * 内购商品查询成功
     */
    void onInAppQuerySuccess(String json);

    /**
     * 切换账号
     */
    void onSwitchAccount();

    /**
     * 分享游戏
     */
    void onShareGame(HZShareInfo shareInfo);

    /**
     * 切换语言
     */
    void onUpdateLanguage(String lang);
}
