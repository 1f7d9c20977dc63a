/*
 * Handles the queryOrder result for one order number. Null responses, non-zero codes and statuses
 * other than 2 or 3 are ignored without any callback. Statuses 2 and 3 count as paid: the amount
 * goes to onQZFSuccess and to the hz_qzf_success event, and then onPaySuccess receives the product
 * id given at construction.
 */
package app.sdk.core.flow;

import android.os.Bundle;

import com.sytavel.sdk.model.SytavelSDKCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.JsonCallback;
import app.sdk.core.SdkCallbackDispatcher;
import app.common.base.util.HzLog;

public class QzfQueryCallback implements JsonCallback {
    public final String productId;

    public QzfQueryCallback(PaymentManager paymentManager, String productId) {
        this.productId = productId;
    }

    

    @Override
    public void onResponse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        int code = jsonObject.getInt("code");
        if (code != 0){
            return;
        }
        int status = jsonObject.getInt("status");
        if (status == 2 || status == 3) {
            int price = jsonObject.getInt("amount");
            // 使用统一的回调分发器上报支付成功和追踪事件
            SdkCallbackDispatcher dispatcher = SdkCallbackDispatcher.getInstance();
            SytavelSDKCallBack delegate = dispatcher.delegate;
            if (delegate != null) {
                delegate.onQZFSuccess(price);
            }
            Bundle qzfPayStartParams = dispatcher.buildBaseBundle();
            // The currency is always USD whatever the response says, and the amount is stored
            // unchanged as a long, so an amount of 499 becomes value 499.
            qzfPayStartParams.putString("currency", "USD");
            qzfPayStartParams.putLong("value",price);
            dispatcher.logAnalyticsEvent("hz_qzf_success",qzfPayStartParams);
            SytavelSDKCallBack payDelegate = SdkCallbackDispatcher.getInstance().delegate;
            if (payDelegate != null) {
                payDelegate.onPaySuccess(productId);
            }
            HzLog.log("订单价格:" + price);
        }
    }
}
