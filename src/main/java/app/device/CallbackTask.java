/*
 * Runnable that passes a JSON result to an HttpRequestTask's callback, printing and swallowing any
 * exception the callback throws.
 */
package app.device;

import org.json.JSONObject;

public class CallbackTask implements Runnable {
    public final HttpRequestTask handler;
    public final JSONObject json;

    public CallbackTask(HttpRequestTask handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            handler.callback.onResponse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
