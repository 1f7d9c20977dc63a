/*
 * Static entry points the game uses to reach SytavelSDK and the share dialog. The static fields
 * activity and productIds are shared state that must be assigned before login, payOrder or a
 * share result uses them. User center and role updates go straight to the SDK, payment first maps
 * the inapp id to a product id, and sharing builds and shows a OnekeyShare dialog.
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

    public static Activity activity;
    /**
     * Maps an inapp id to the product id sent to the SDK; payOrder looks up the entry by its
     * inappId argument.
     */
    public static Map<Integer, String> productIds;

    public static String getUserId() {
        return SytavelSDK.getInstance().getUserID();
    }

    public static String identity(String uid) {
        return uid;
    }

    public static void openUserCenter(
            final long roleId,
            final String serverName,
            final String roleName,
            final int vipLevel,
            final int roleLevel) {

        SytavelSDK.getInstance().openUserCenter(roleId, serverName, roleName, vipLevel, roleLevel);
    }

    public static void updateRoleInfo(
            long roleId,
            String serverName,
            String roleName,
            int vipLevel,
            int roleLevel,
            int isLogin) {
        SytavelSDK.getInstance().updateRoleInfoWith(roleId, serverName, roleName, vipLevel, roleLevel, isLogin);
    }

    public static void payOrder(
            final long roleId,
            final String serverName,
            final String roleName,
            final int level,
            final int amount,
            final String outOrderNo,
            final int inappId) {

        // For example, an inapp id of 99 with no entry, or with an empty entry, logs the missing id
        // and returns without starting a payment; if productIds is null, this line throws a
        // NullPointerException.
        final String productId = productIds.get(inappId);
        if (TextUtils.isEmpty(productId)) {
            LogUtils.i("找不到内购，请联系客服 ID:" + inappId);
            return;
        }

        SytavelSDK.getInstance().payOrder(activity, roleId, serverName, roleName, level, amount, outOrderNo, productId);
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

    public static void login() {
        LogUtils.i("SDK登录");
        EventReporter.logEvent("open_login_view");
        SytavelSDK.getInstance().login(activity);
    }

}
