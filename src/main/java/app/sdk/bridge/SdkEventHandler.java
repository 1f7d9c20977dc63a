/*
 * Receives SytavelSDK callbacks and acts on only a few of them. A login passes the uid as a
 * string to MainActivity.callLoginHandle, an account switch reloads the game, and a share request
 * goes to SdkFacade.shareGame. All other callbacks are ignored.
 */
package app.sdk.bridge;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.model.HZShareInfo;
import com.sytavel.sdk.model.SytavelSDKCallBack;

public final class SdkEventHandler implements SytavelSDKCallBack {

    @Override
    public void onInAppQuerySuccess(String data) { }

    @Override
    public void onLoginSuccess(int uid) {
        // SdkFacade.activity must hold a MainActivity before a login completes, because the next
        // line casts it to that type.
        SdkFacade.identity(String.valueOf(uid));
        ((MainActivity) SdkFacade.activity).callLoginHandle(String.valueOf(uid));
    }

    @Override
    public void onLoginFail(int code, String reason) { }

    @Override
    public void onSwitchAccount() {
        MainActivity.instance.reloadGame();
    }

    @Override
    public void onSdkFail(int code, String reason) { }

    @Override
    public void onQZFSuccess(int price) { }

    @Override
    public void onPaySuccess(String orderId) {  }

    @Override
    public void onPayFail(int code, String reason) {  }

    @Override
    public void onUpdateLanguage(String language) {  }

    @Override
    public void onShareGame(HZShareInfo shareInfo) {
        SdkFacade.shareGame(shareInfo);
    }

}
