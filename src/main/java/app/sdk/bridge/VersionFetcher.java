/*
 * Fetches one JSON document over HTTP and always reports the outcome on the Android main thread.
 * run does blocking network I/O, so it has to run on a worker thread. Whatever happens, it posts
 * exactly one ResponseDelivery to the main looper, carrying either the parsed object or null, and
 * the callback handles the result there.
 */
package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.sytavel.sdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class VersionFetcher implements Runnable {

    public final String url;
    public final VersionCallback callback;

    public VersionFetcher(final String url, final VersionCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     The method that fetches the version response from the server.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void run() {

        HttpURLConnection connection = null;
        BufferedReader reader = null;
        JSONObject data = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            // Both the connect wait and the read wait are capped at 30000 ms, so a stalled server
            // produces a null response instead of hanging the worker thread.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            int responseCode = connection.getResponseCode();
            LogUtils.d(String.format("HTTP responseCode %d", responseCode));
            // Any status other than 200, including other 2xx codes, leaves data null, which is the
            // same result as a network or parse failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator; the JSON parse still works because line
                    // breaks between JSON tokens are only whitespace.
                    stringBuilder.append(line);
                }
                data = new JSONObject(stringBuilder.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Posting from finally means the callback runs once even after an exception, in which
            // case data is still null.
            new Handler(Looper.getMainLooper()).post(new ResponseDelivery(this, data));
        }
    }

}
