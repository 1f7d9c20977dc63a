/*
 * Static entry points the game uses to reach SytavelSDK and the share dialog. The static fields
 * activity and productIds are shared state that must be assigned before login2, payOrder2 or a
 * share result uses them. User center and role updates go straight to the SDK, payment first maps
 * the price to a product id, and sharing builds and shows a OnekeyShare dialog.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;

import app.sdk.events.EventReporter;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZShareInfo;
import com.sytavel.sdk.utils.LogUtils;
import com.mob.MobSDK;

import java.util.Map;

public class SdkFacade {

    static {
        SdkFacade.class.getSimpleName();
    }

    public static Activity activity;
    /**
     * Maps a price value to the product id sent to the SDK; payOrder2 looks up the entry by its
     * price argument.
     */
    public static Map<Integer, String> productIds;

    public static String getUserId() {
        return SytavelSDK.getInstance().getUserID();
    }

    public static String identity(String uid) {
        return uid;
    }

    public static void openUserCenter2(
            final long serverId,
            final String serverName,
            final String playerName,
            final int level,
            final int gem) {

        SytavelSDK.getInstance().openUserCenter(serverId, serverName, playerName, level, gem);
    }

    public static void updateRoleInfo(
            long Lv,
            String productID,
            String orderID,
            int serverID,
            int flag,
            int vipLevel) {
        SytavelSDK.getInstance().updateRoleInfoWith(Lv, productID, orderID, serverID, flag, vipLevel);
    }

    public static void payOrder2(
            final long Lv,
            final String productID,
            final String orderID,
            final int serverID,
            final int flag,
            final String extraInfo,
            final int price) {

        // For example, a price of 99 with no entry, or with an empty entry, logs the missing id
        // and returns without starting a payment; if productIds is null, this line throws a
        // NullPointerException.
        final String merchantId = productIds.get(price);
        if (TextUtils.isEmpty(merchantId)) {
            LogUtils.i("找不到内购，请联系客服 ID:" + price);
            return;
        }

        SytavelSDK.getInstance().payOrder(activity, Lv, productID, orderID, serverID, flag, extraInfo, merchantId);
    }

    public static void shareGame(final HZShareInfo shareInfo) {
        final OnekeyShare oks = new OnekeyShare();

        oks.setTitle(shareInfo.name);
        oks.setText(shareInfo.text);

        oks.setCallback(new ShareResultListener());
        oks.setShareContentCustomizeCallback(new FacebookShareCustomizer(shareInfo));
        // The dialog is shown with MobSDK's global context, not with the activity field.
        oks.show(MobSDK.getContext());
    }

    public static void login2() {
        LogUtils.i("SDK登录");
        EventReporter.logEvent("open_login_view");
        SytavelSDK.getInstance().login(activity);
    }

}
