/*
 * Stand-in for the Facebook SDK's GraphRequest, for the "me" request only. There is no Graph
 * server here: the answer is built from the request's AccessToken (as the login screen's result
 * gave it) and delivered to the callback on the main looper by executeAsync():
 *   id, name, and token_for_business (the token's business token); fields absent from the token
 *   are left out. With a "fields" parameter (comma separated), only the listed ones among those
 *   three are answered. A null token answers a null object.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject answer = me();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer, new GraphResponse()));
    }

    private JSONObject me() {
        if (accessToken == null) {
            return null;
        }
        Set<String> fields = new HashSet<>(Arrays.asList("id", "name", "token_for_business"));
        String requested = parameters.getString("fields");
        if (requested != null) {
            Set<String> listed = new HashSet<>();
            for (String field : requested.split(",")) {
                listed.add(field.trim());
            }
            fields.retainAll(listed);
        }
        try {
            JSONObject object = new JSONObject();
            if (fields.contains("id")) {
                object.putOpt("id", accessToken.userId);
            }
            if (fields.contains("name")) {
                object.putOpt("name", accessToken.userName);
            }
            if (fields.contains("token_for_business")) {
                object.putOpt("token_for_business", accessToken.businessToken);
            }
            return object;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
