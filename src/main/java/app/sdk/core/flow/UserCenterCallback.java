/*
 * Float-window listener whose click opens the user center through the SDK singleton; the
 * FloatViewShowTask passed in is ignored.
 */
package app.sdk.core.flow;

import com.sytavel.sdk.SytavelSDK;

import app.sdk.core.view.floating.FloatWindowView;

public class UserCenterCallback implements FloatWindowView.Listener {

    public UserCenterCallback(FloatViewShowTask floatViewShowTask) {

    }

    /**
     * 用户中心
     */
    public void onClick() {
        SytavelSDK.getInstance().openUserCenter();
    }

}
