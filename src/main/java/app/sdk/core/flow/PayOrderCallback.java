/*
 * Handles the order-creation response for a Google Play purchase and starts the purchase. On code
 * 0 it logs the pay-start event and takes productId from the order parameters. If billing is
 * initialised and ready for the current activity, it builds parameters from that id and "inapp"
 * and passes them, with a PurchaseFlowLauncher, to the shared billing client. If there is no
 * client or it is not ready, every registered BillingListener is told that the PURCHASE action
 * failed.
 */
package app.sdk.core.flow;

import android.app.Activity;

import com.sytavel.sdk.R;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.google.BillingListener;
import app.billing.google.BillingManager;
import app.billing.google.PurchaseFlowLauncher;
import app.billing.sdk.BillingSdk;
import app.device.JsonCallback;
import app.sdk.core.SdkCallbackDispatcher;
import app.common.base.util.HzLog;

public class PayOrderCallback implements JsonCallback {

    public final Activity activity;
    /**
     * The same map that submitPayOrder filled in. It must hold productId, or reading it on success
     * throws.
     */
    public final Map params;

    public PayOrderCallback(PaymentManager paymentManager, Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            ViewManager.getInstance().hideLoadingView(activity);
            ToastUtils.showToast(activity, activity.getString(R.string.network_fail));
            SdkCallbackDispatcher.getInstance().onPayFail(-2, "网络链接失败");
            return;
        }
        int code = jsonObject.getInt("code");
        if (code == 0) {
            SdkCallbackDispatcher.getInstance().logAnalyticsEvent("hz_pay_start",SdkCallbackDispatcher.getInstance().buildBaseBundle());
            HzLog.log("GameSdkLog-----充值下单成功 " + jsonObject.getString("msg"));
            // 启动谷歌支付
            HzLog.log("GameSdkLog-----请求谷歌购买 ");
            BillingSdk billingSdk = BillingSdk.getInstance();
            String productId = params.get("productId").toString();
            BillingManager billingManager = billingSdk.billingManager;
            // A missing billing manager means initPayments has not run. That case hides the
            // loading view and is reported through onSdkFail with code -20 rather than onPayFail.
            if (billingManager == null) {
                ViewManager.getInstance().hideLoadingView(activity);
                SdkCallbackDispatcher.getInstance().onSdkFail(-20, "请先调用 initPayments 初始化内购");
            } else {
                String localClassName = activity.getLocalClassName();
                // Each listener gets a flag that is true only when its ownerId equals the
                // local class name of the ordering activity. This lets a listener tell its own
                // failure from another screen's.
                if (BillingManager.billingClient == null) {
                    for (BillingListener listener : BillingManager.listeners) {
                        listener.onBillingError(BillingManager.BillingAction.PURCHASE, listener.ownerId.equals(localClassName));
                    }
                } else if (billingManager.isClientReady(localClassName)) {
                    // The shared purchase handler is pointed at this manager's purchase callback
                    // before the client call, so the purchase result reaches this manager.
                    BillingManager.purchaseHandler.callback = billingManager.purchaseCallback;
                    // 查询商品详情后发起购买
                    List<String> skuList = new ArrayList<>();
                    skuList.add(productId);
                    e.a.a.a.k.a_2 skuParamsBuilder = e.a.a.a.k.a();
                    skuParamsBuilder.a(skuList);
                    skuParamsBuilder.a("inapp");
                    e.a.a.a.k skuParams = skuParamsBuilder.a();
                    BillingManager.billingClient.a(skuParams, new PurchaseFlowLauncher(billingManager, activity));
                } else {
                    for (BillingListener listener : BillingManager.listeners) {
                        listener.onBillingError(BillingManager.BillingAction.PURCHASE, listener.ownerId.equals(localClassName));
                    }
                }
            }
        } else {
            // For a non-zero code the loading view is hidden and the server's msg is shown and
            // reported as failure code -400.
            ViewManager.getInstance().hideLoadingView(activity);
            ToastUtils.showToast(activity, jsonObject.getString("msg"));
            SdkCallbackDispatcher.getInstance().onPayFail(-400, jsonObject.getString("msg"));
        }
    }
}
