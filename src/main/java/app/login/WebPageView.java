/*
 * In-app page with a title bar: it shows the given title, loads the given url with JavaScript on,
 * and its close button detaches the whole view.
 */
package app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sytavel.sdk.R;

import app.sdk.base.WebBridgeLayout;

public class WebPageView extends WebBridgeLayout {

    public TextView titleText;
    public Button closeButton;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebPageView(Context context, String title, String url) {
        super(context);

        // attachToRoot is true, so the title, button and WebView found below are children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.handzonesdk_web_page, this, true);

        titleText = findViewById(R.id.tv_web_title);
        closeButton = findViewById(R.id.btn_web_close);
        webView = findViewById(R.id.web_page_view);

        titleText.setText(title);

        closeButton.setOnClickListener(new WebPageCloseListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
