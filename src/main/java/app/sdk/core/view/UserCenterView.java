package app.sdk.core.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytavel.sdk.R;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.model.HZUserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.account.AccountManager;
import app.sdk.base.WebBridgeLayout;

/**
 * The portal's user-centre page. Events from the SDK reach the page as javascript: calls, and the
 * page reaches the SDK through the UserCenterJsInterface named "SytavelSDK".
 */
public class UserCenterView extends WebBridgeLayout {

    public Activity activity;
    public WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public UserCenterView(Activity activity, Map<String, Object> params) {
        super(activity, params);
        this.activity = activity;

        LayoutInflater.from(activity).inflate(R.layout.handzonesdk_user_center, this, true);

        webView = findViewById(R.id.web_user_center);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new UserCenterJsInterface(this), "SytavelSDK");

        HZUserInfoModel user = AccountManager.getInstance().getUserInfo();

        try {
            String uri = "http://www.portal.example/usercenter/index.html?lang=" + SytavelSDK.getInstance().getAppLanguage() + "&theme=" + SytavelSDK.getInstance().getAppTheme() + "&gameName=" + URLEncoder.encode(user.gameName, "UTF-8") + "&gameId=" + user.gameId + "&uid=" + user.userId + "&deviceId=" + user.deviceId + "&server=" + URLEncoder.encode(String.valueOf(params.get("server")), "UTF-8") + "&roleId=" + params.get("roleId") + "&rolename=" + URLEncoder.encode(String.valueOf(params.get("rolename")), "UTF-8") + "&roleLevel=" + params.get("roleLevel") + "&vip=" + params.get("vip") + "&v=" + Math.random();
            webView.loadUrl(uri);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the event to the page as a call of the function of the same name, with the data as one
     * JSON object (an Intent in it, as from the file chooser, goes as its data string) or no
     * argument when there is no data. Some senders run off the UI thread (the review fallback's
     * Timer), so the call is made on the UI thread, where the WebView must be used.
     */
    @Override
    public void dispatchEvent(String eventName, Map<String, Object> data) {
        String args = "";
        if (data != null) {
            Map<String, Object> values = new HashMap<>(data);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (entry.getValue() instanceof Intent) {
                    entry.setValue(((Intent) entry.getValue()).getDataString());
                }
            }
            args = new JSONObject(values).toString();
        }
        activity.runOnUiThread(new PageScriptTask(webView, "javascript:" + eventName + "(" + args + ")"));
    }
}
