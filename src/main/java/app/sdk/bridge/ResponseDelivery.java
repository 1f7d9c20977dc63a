/*
 * Runnable that VersionFetcher posts to the main looper; it passes the fetched JSON, which may be
 * null, to handleVersionResponse on the fetcher's callback.
 */
package app.sdk.bridge;

import org.json.JSONObject;

public class ResponseDelivery implements Runnable {

    public final VersionFetcher task;
    public final JSONObject response;

    public ResponseDelivery(final VersionFetcher task, final JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        VersionCallback callback;
        try {
            callback = this.task.callback;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The callback must be a VersionChecker for this cast to succeed; exceptions thrown while
        // handling are printed and do not escape run.
        final VersionChecker checker = (VersionChecker) callback;
        try {
            checker.handleVersionResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
