/*
 * Runs on the UI thread for a TimeoutTask and reloads the game view's index page.
 */
package app.webview.client;

public class UiCallbackRunnable implements Runnable {

    public final TimeoutTask task;

    public UiCallbackRunnable(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.gameWebView.loadIndexPage();
    }
}
