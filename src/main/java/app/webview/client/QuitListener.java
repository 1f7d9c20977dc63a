/*
 * Load-failure dialog callback: dismissing ends the process, while retrying reloads the game
 * view's index page.
 */
package app.webview.client;

import app.sdk.bridge.UpdateDialogCallback;
import com.sytavel.sanguo.gameweb.GameWebView;

public class QuitListener implements UpdateDialogCallback {

    public final GameWebView.RetryWebViewClient host;

    public QuitListener(GameWebView.RetryWebViewClient host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        System.exit(0);
    }

    @Override
    public void onRetry() {
        host.gameWebView.loadIndexPage();
    }
}
