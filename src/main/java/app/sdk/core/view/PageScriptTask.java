package app.sdk.core.view;

import android.webkit.WebView;

/**
 * Loads one javascript: call into the user-centre page, run on the UI thread.
 */
public class PageScriptTask implements Runnable {
    public final WebView webView;
    public final String script;

    public PageScriptTask(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.loadUrl(script);
    }
}
