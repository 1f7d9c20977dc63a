/*
 * Receives billing events for the SDK and turns them into logs, loading-view changes and payment
 * callbacks to the game. The inner BillingEventListener does this work: failures report onPayFail
 * with code -400, queried product lists are cached by type in the singleton's fields, and each
 * updated purchase is passed to PaymentManager.verifyOrder with its b() and a() values. The
 * singleton is created lazily by getInstance, and nothing in this class assigns billingManager or
 * billingListener, so the caller has to set them.
 */
package app.billing.sdk;

import app.billing.google.BillingListener;
import app.billing.google.BillingManager;
import app.sdk.core.SdkCallbackDispatcher;
import app.sdk.core.flow.PaymentManager;
import app.sdk.core.flow.ViewManager;
import app.common.base.util.HzLog;

import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.R;
import com.sytavel.sdk.model.SytavelSDKCallBack;
import com.sytavel.sdk.utils.ToastUtils;

import e.a.a.a.h;
import e.a.a.a.j;

import java.util.List;
import java.util.Locale;

public class BillingSdk {
    public static BillingSdk instance;
    public BillingManager billingManager;

    public BillingEventListener billingListener;
    /**
     * Holds the latest query result for each product type and is replaced as a whole on every
     * onSkuDetailsQueried for that type. It stays null until the first query for that type
     * succeeds.
     */
    public List<j> inAppSkuDetails;
    public List<j> subsSkuDetails;

    /**
     * The check outside the lock returns an existing instance at once, and the second null test
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static BillingSdk getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BillingSdk.class) {
            if (instance == null) {
                instance = new BillingSdk();
            }
            return instance;
        }
    }

    public class BillingEventListener extends BillingListener {
        @Override
        public void onPurchaseError(BillingManager.BillingAction billingAction, int responseCode, boolean isBackground) {
            HzLog.log("内购操作失败:" + billingAction.name() + " responseCode = " + responseCode);
            ViewManager.getInstance().hideLoadingView(SytavelSDK.getInstance().getActivity());
            SdkCallbackDispatcher.getInstance().onPayFail(-400,
                    "操作失败:" + billingAction.name() + " responseCode = " + responseCode);
        }

        @Override
        public void onBillingError(BillingManager.BillingAction billingAction, boolean isBackground) {
            // 按 BillingAction 的声明顺序区分出错的环节
            switch (billingAction.ordinal()) {
                case 0:
                    HzLog.log("内购查询发生错误");
                    break;
                case 1:
                    ToastUtils.showToast(SytavelSDK.getInstance().getActivity(),SytavelSDK.getInstance().getActivity().getString(R.string.pay_api_error));
                    ViewManager.getInstance().hideLoadingView(SytavelSDK.getInstance().getActivity());
                    HzLog.log("内购发起发生错误");
                    break;
                case 2:
                    HzLog.log("内购初始化发生错误");
                    break;
                case 3:
                    HzLog.log("内购完成订单发生错误");
                    break;
                default:
                    break;
            }
            // Every action, including the default branch, ends in exactly one onPayFail call with
            // -400 for each error event.
            SdkCallbackDispatcher.getInstance().onPayFail(-400,
                    "发生错误:" + billingAction.name());
        }

        @Override
        public void onInitSuccess(boolean isBackground) {
            HzLog.log("内购服务初始化完成");
        }

        @Override
        public void onSkuDetailsQueried(String skuType, List<j> skuDetailsList, boolean isBackground) {
            HzLog.log("查询商品信息成功");
            // equals is called on skuType, so a null type throws here. Types other than "inapp"
            // and "subs" update neither cache but are still logged and forwarded to the delegate.
            if (skuType.equals("inapp")) {
                inAppSkuDetails = skuDetailsList;
            } else if (skuType.equals("subs")) {
                subsSkuDetails = skuDetailsList;
            }

            for (j skuDetails : skuDetailsList) {
                HzLog.log("skuDetails = " + String.format(Locale.getDefault(), "skuType:%s id:%s price:%s", skuType, skuDetails.a(), skuDetails.b.optString("price")));
            }

            // If no delegate is set, the query result is only cached and logged.
            SytavelSDKCallBack delegate = SdkCallbackDispatcher.getInstance().delegate;
            if (delegate != null) {
                delegate.onInAppQuerySuccess(skuType);
            }

        }

        @Override
        public void onConsumeSuccess(String purchaseToken, boolean isBackground) {
            HzLog.log("消耗商品成功 purchaseToken:" + purchaseToken);
        }

        @Override
        public void onPurchasesUpdated(List<h> purchases, boolean isBackground) {
            HzLog.log("购买商品成功");
            for (h purchase : purchases) {
                HzLog.log("purchase details = " + String.format(Locale.getDefault(), "onPurchaseSuccess skuid:%s purchaseToken:%s", purchase.b(), purchase.a()));
                // Each purchase is verified on its own, so a batch of n purchases makes n
                // verifyOrder calls, each with true as the last argument.
                PaymentManager.getInstance().verifyOrder(SytavelSDK.getInstance().getActivity(),
                        purchase.b(), purchase.a(), true);
            }
        }

        /**
         * Does nothing here, although BillingSetupListener calls it on disconnection, so a lost
         * connection reaches the game as no callback at all.
         */
        @Override
        public void onBillingReady() {

        }
    }

}
