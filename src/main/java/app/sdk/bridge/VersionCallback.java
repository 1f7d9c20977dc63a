/*
 * Receives the version document VersionFetcher fetched (null when the request failed), on the main
 * thread through ResponseDelivery.
 */
package app.sdk.bridge;

import org.json.JSONObject;

public interface VersionCallback {
    void handleVersionResponse(JSONObject data);
}
