/*
 * Singleton that drives the payment server requests. requestPayMode starts a purchase,
 * PayModeCallback may call submitPayOrder, PayOrderCallback launches Google Play billing, and
 * verifyOrder checks a receipt through ReceiptCallback. Failed background verifications wait in
 * pendingOrders. processPendingOrders takes them one at a time through DelayedVerifyTask, and all
 * of them share one retryCount. queryOrder checks a single order by number on its own.
 */
package app.sdk.core.flow;

import android.app.Activity;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZUserInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import app.account.AccountManager;
import app.sdk.base.BaseSdk;
import app.common.base.util.HzLog;

public class PaymentManager extends BaseSdk {

    public static PaymentManager instance;

    /**
     * Each entry holds token and productId. Entries are appended when a verification fails and
     * taken from the front.
     */
    public ArrayList<Map<String, Object>> pendingOrders = new ArrayList<>();
    public int retryCount = 0;

    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    // 统一处理待验证订单
    public static void processPendingOrders(PaymentManager paymentManager) {
        if (!paymentManager.pendingOrders.isEmpty()) {
            HzLog.log("验证订单失败:" + paymentManager.retryCount);
            // The cap grows with the queue size, measured before removal. With one order,
            // retryCount 0 to 7 schedules attempts and 8 stops, leaving the order queued until
            // something resets the counter.
            if (paymentManager.retryCount < paymentManager.pendingOrders.size() * 8) {
                Map<String, Object> stringObjectMap = paymentManager.pendingOrders.remove(0);
                Timer timer = new Timer();
                // The delay grows linearly: retryCount 0 runs at once, 1 after 30 s and 3 after 90
                // s. The counter is raised only after scheduling.
                timer.schedule(new DelayedVerifyTask(paymentManager, timer, stringObjectMap), paymentManager.retryCount * 30000);
                paymentManager.retryCount++;
            }
        }
    }

    // 请求支付模式
    public void requestPayMode(Activity activity, long roleId, String serverName, String roleName, int level, int amount, String outOrderNo, String productId) {
        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();
        ViewManager.getInstance().showLoadingView(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", userInfo.gameId);
        params.put("level", level);
        // Only gameId, level, Wi-Fi SSID and channel 1 are sent here. The role and order fields
        // travel in PayModeCallback and join the later order request.
        params.put("ssid", HzLog.getWifiSsid(SytavelSDK.getInstance().getActivity()));
        params.put("channel",1);

        HzLog.request("https://www.sdkserver.example/api/mode", "POST", params, new PayModeCallback(this, activity, userInfo, serverName, roleId, roleName, outOrderNo, amount, productId, level));

    }



    // 验证订单
    public void verifyOrder(Activity activity, String productId, String token, Boolean showDialog) {
        HzLog.log("验证订单" + productId + ":" + token);
        HZUserInfoModel userInfo = AccountManager.getInstance().getUserInfo();
        Map<String, Object> receiptReq = new HashMap<>();
        receiptReq.put("gameId", userInfo.gameId);
        receiptReq.put("token", token);
        receiptReq.put("productId", productId);
        HzLog.request("https://www.sdkserver.example/api/google", "POST", receiptReq, new ReceiptCallback(this, showDialog, activity, productId, token));
    }
    // 提交支付订单
    public void submitPayOrder(Activity activity, Map<String, Object> params) {
        // The caller's map is changed in place: discount is dropped and mode is overwritten with
        // "android" before the same map goes to PayOrderCallback.
        if (params.containsKey("discount")) {
            params.remove("discount");
        }
        ViewManager.getInstance().showLoadingView(activity);
        HzLog.log("GameSdkLog-----生成订单中");
        params.put("mode","android");
        params.put("channel",1);
        HzLog.request("https://www.sdkserver.example/api/pay", "POST", params, new PayOrderCallback(this, activity,params));
    }

    // 查询订单
    public void queryOrder(String productId, String orderNo) {
        Map<String, Object> params = new HashMap<>();
        HzLog.log("查询订单:" + orderNo);
        // The order number is appended to the request path, and an empty parameter map is sent
        // with the GET.
        HzLog.request("https://www.sdkserver.example/api/order/" + orderNo, "GET", params,new QzfQueryCallback(this, productId));
    }


}
