/*
 * The payment page loads its web page with the order's details in the query. These are the game
 * id, order number, amount, product id, mode and discount from params, plus the logged-in user's
 * id and the SDK's current language and theme. The close listener reads the product id and order
 * number back from the same params.
 */
package app.sdk.core.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sytavel.sdk.R;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZUserInfoModel;

import java.util.Map;

import app.account.AccountManager;
import app.sdk.base.WebBridgeLayout;

/**
 * The third-party payment page for one order; closing it asks the server about the order.
 */
public class ThreePartyView extends WebBridgeLayout {

    public Activity activity;
    public WebView webView;
    public Button closeButton;

    @SuppressLint("SetJavaScriptEnabled")
    public ThreePartyView(Activity activity, Map<String, Object> params) {
        // The base class keeps params, which ThreePartyCloseListener reads as owner.params.
        super(activity, params);
        this.activity = activity;

        LayoutInflater.from(activity).inflate(R.layout.handzonesdk_three_party, this, true);

        webView = findViewById(R.id.web_three_party);
        closeButton = findViewById(R.id.btn_three_close);

        closeButton.setOnClickListener(new ThreePartyCloseListener(this));

        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();
        // Each value is appended as its string form, so a key missing from params is sent as the
        // text null.
        String uri = "http://www.portal.example/pay/index.html?gameId=" + params.get("gameId") + "&outOrderNo=" + params.get("outOrderNo") + "&amount=" + params.get("amount") + "&productId=" + params.get("productId") + "&mode=" + params.get("mode") + "&discount=" + params.get("discount") + "&uid=" + user.userId + "&lang=" + SytavelSDK.getInstance().getAppLanguage() + "&theme=" + SytavelSDK.getInstance().getAppTheme();

        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps the payment pages' navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(uri);
    }
}
