/*
 * Callback for a JSON object result that may throw JSONException.
 */
package app.device;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void onResponse(JSONObject json) throws JSONException;
}
