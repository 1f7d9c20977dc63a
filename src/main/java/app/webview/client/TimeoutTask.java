/*
 * When the timer fires, it cancels its own timer so no further tasks run on it. It then posts a
 * UiCallbackRunnable to the activity's UI thread, which reloads the index page through the given
 * client.
 */
package app.webview.client;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sanguo.gameweb.GameWebView;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final GameWebView.RetryWebViewClient host;
    public final Timer timer;

    public TimeoutTask(GameWebView.RetryWebViewClient retryWebViewClient, Timer timer) {
        this.host = retryWebViewClient;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();

        MainActivity.instance.runOnUiThread(new UiCallbackRunnable(this));
    }



}
