/*
 * Handles the pay-mode response for one order and decides how the purchase goes on. The
 * constructor keeps the role and order data that requestPayMode did not send, and onResponse
 * merges them into a fresh parameter map. The official field picks the route: "2" opens the
 * third-party choice view and "1" shows PayChannelDialog. Any other value goes to Google Play
 * billing through submitPayOrder after a product check and an amount check. A null response or a
 * non-zero code hides the loading view and reports a pay failure to the dispatcher.
 */
package app.sdk.core.flow;

import android.app.Activity;

import com.sytavel.sdk.R;
import com.sytavel.sdk.model.HZUserInfoModel;
import com.sytavel.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.google.BillingManager;
import app.device.JsonCallback;
import app.login.PayChannelDialog;
import app.sdk.core.SdkCallbackDispatcher;

public class PayModeCallback implements JsonCallback {
        public final PaymentManager paymentManager;
        public final Activity activity;
        public final HZUserInfoModel userInfo;
        public final String serverName;
        public final long roleId;
        public final String roleName;
        public final String outOrderNo;
        public final int amount;
        public final String productId;
        public final int level;

        public PayModeCallback(PaymentManager paymentManager, Activity activity, HZUserInfoModel userInfo, String serverName,
                       long roleId, String roleName, String outOrderNo, int amount, String productId, int level) {
            this.paymentManager = paymentManager;
            this.activity = activity;
            this.userInfo = userInfo;
            this.serverName = serverName;
            this.roleId = roleId;
            this.roleName = roleName;
            this.outOrderNo = outOrderNo;
            this.amount = amount;
            this.productId = productId;
            this.level = level;
        }

        @Override
        public void onResponse(JSONObject jsonObject) throws JSONException {
            // A null object stands for a failed request. It is reported to the game as code -2
            // with the network-failure text.
            if (jsonObject == null) {
                ViewManager.getInstance().hideLoadingView(activity);
                ToastUtils.showToast(activity, activity.getString(R.string.network_fail));
                SdkCallbackDispatcher.getInstance().onPayFail(-2, activity.getString(R.string.network_fail));
                return;
            }
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // 获取支付模式并提交订单
                ViewManager.getInstance().hideLoadingView(activity);
                // All three fields are read with getString, so a response missing any of them
                // throws JSONException. This happens even on the Google Play route, which never
                // uses mode or discount.
                String official = jsonObject.getString("official");
                String mode = jsonObject.getString("mode");
                String discount = jsonObject.getString("discount");

                final Map<String, Object> params = new HashMap<>();
                params.put("gameId", userInfo.gameId);
                params.put("server", serverName);
                params.put("roleId", roleId);
                params.put("rolename", roleName);
                params.put("outOrderNo", outOrderNo);
                params.put("amount", amount);
                params.put("productId", productId);
                params.put("level", level);

                // Only the two third-party routes forward mode and discount. The Google Play route
                // leaves them out, and submitPayOrder later sets mode to "android" itself.
                if (official.equals("2")) {
                    params.put("mode", mode);
                    params.put("discount", discount);
                    // 显示三方支付选择界面
                    ViewManager.getInstance().openView(activity, ViewManager.ViewType.THREE_VIEW, params);
                } else if (official.equals("1")) {
                    params.put("mode", mode);
                    params.put("discount", discount);
                    PayChannelDialog payView = new PayChannelDialog(activity, params);
                    ViewManager.getInstance().addViewToWindow(activity, payView, true);
                } else {
                    // An unsupported product stops here with a toast and no onPayFail call. The
                    // loading view was already hidden above.
                    if (!BillingManager.getInstance().isSupported(productId)) {
                        ToastUtils.showToast(activity, activity.getString(R.string.gpay_tips1));
                        return;
                    }

                    // Both bounds are inclusive: 6 and 2500 pass, while 5 or 2501 stop with a
                    // toast and, as above, no onPayFail call.
                    if (amount > 2500 || amount < 6) {
                        ToastUtils.showToast(activity, activity.getString(R.string.gpay_tips2));
                        return;
                    }
                    // Google Play支付
                    paymentManager.submitPayOrder(activity, params);
                }
            } else {
                // For a non-zero code the server's msg text is shown and then reported as failure
                // code -400.
                ViewManager.getInstance().hideLoadingView(activity);
                ToastUtils.showToast(activity, jsonObject.getString("msg"));
                SdkCallbackDispatcher.getInstance().onPayFail(-400, jsonObject.getString("msg"));
            }
        }
    }
