/*
 * Handles the server's verification result for one Google Play purchase. On success it consumes
 * the purchase by token and reports onPaySuccess. On failure it either shows a blocking
 * retry/cancel dialog, when showDialog is true, or quietly queues the order for a delayed retry.
 * Except after showing the dialog, it always ends in processPendingOrders, which keeps the retry
 * queue draining after each verification.
 */
package app.sdk.core.flow;

import android.app.Activity;
import android.app.AlertDialog;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.SytavelSDKCallBack;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.google.BillingManager;
import app.billing.sdk.BillingSdk;
import app.device.JsonCallback;
import app.sdk.core.SdkCallbackDispatcher;
import app.common.base.util.HzLog;

public class ReceiptCallback implements JsonCallback {
        public final PaymentManager manager;
        public final Boolean showDialog;
        public final android.app.Activity activity;
        public final String productId;
        public final String token;

        /**
         * 构造函数
         *
         * @param showDialog 是否直接显示对话框
         * @param activity Activity实例
         * @param productId 产品ID
         * @param token 交易令牌
         */
        public ReceiptCallback(PaymentManager manager, Boolean showDialog, android.app.Activity activity,
                               String productId, String token) {
            this.manager = manager;
            this.showDialog = showDialog;
            this.activity = activity;
            this.productId = productId;
            this.token = token;
        }

        @Override
        public void onResponse(JSONObject jsonObject) throws JSONException {
            // Only the interactive path showed a loading view, so only that path hides one.
            if (showDialog) {
                ViewManager.getInstance().hideLoadingView(activity);
            }
            // A null response counts as a failed verification, the same as a non-zero code.
            if (jsonObject != null && jsonObject.getInt("code") == 0) {
                HzLog.log("GameSdkLog-----订单验证成功 " + jsonObject.getString("msg"));

                // 支付成功后，调用 consumePurchase 核销商品（消耗商品）
                String purchaseId = jsonObject.getString("productId");
                BillingManager billingManager = BillingSdk.getInstance().billingManager;
                if (billingManager == null) {
                    SdkCallbackDispatcher.getInstance().onSdkFail(-20, "请先调用 initPayments 初始化内购");
                } else {
                    billingManager.consumePurchase(activity.getLocalClassName(), token);
                }
                if (showDialog) {
                    ToastUtils.showToast(activity, activity.getString(R.string.pay_success));
                }
                SytavelSDKCallBack delegate = SdkCallbackDispatcher.getInstance().delegate;
                if (delegate != null) {
                    delegate.onPaySuccess(purchaseId);
                }
                // Success resets the shared counter, so the next queued order is scheduled with no
                // delay.
                manager.retryCount = 0;
            } else {
                if (showDialog) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be dismissed, so the user must choose retry or cancel, and
                    // each choice starts verification again.
                    builder.setCancelable(false);
                    // 设置提示框的标题
                    builder.setTitle(activity.getString(R.string.receipt1));
                    // 设置提示框的内容
                    builder.setMessage(activity.getString(R.string.receipt2));
                    // 设置确定按钮被点击后的动作
                    builder.setPositiveButton(activity.getString(R.string.receipt3), new ReceiptRetryListener(this));
                    // 设置取消按钮
                    builder.setNegativeButton(activity.getString(R.string.cancel), new ReceiptCancelListener(this));
                    // 使用builder创建对话框对象
                    builder.show();
                    // The failure is reported at once, before the user chooses. The return skips
                    // the queue processing below, and the dialog buttons start it instead.
                    SdkCallbackDispatcher.getInstance().onPayFail(-401, "订单验证失败");
                    return;
                }
                // A failed background check re-queues the order, and processPendingOrders below
                // schedules it after retryCount × 30 seconds.
                Map<String, Object> orderParams = new HashMap<>();
                orderParams.put("token", token);
                orderParams.put("productId", productId);
                manager.pendingOrders.add(orderParams);
            }
            // This also runs after a success, so any other order still queued is picked up.
            PaymentManager.processPendingOrders(manager);
        }
}
