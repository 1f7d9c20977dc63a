/*
 * Performs one blocking HTTP request with JSON headers and hands the result to the main thread.
 * For GET, run builds the URL from the parameters with HzLog.buildUrl; for any other method it
 * writes the parameters as a JSON body. It attaches the stored account token and, on HTTP 200,
 * saves a refreshed token from the response and parses the body. The finally block always posts a
 * CallbackTask carrying this task and the result to the main looper, so the result is null after a
 * non-200 code or any exception.
 */
package app.device;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.sytavel.sdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.account.AccountManager;
import app.common.base.util.HzLog;
import org.json.JSONObject;

public final class HttpRequestTask implements Runnable {
    public final String url;
    public final String method;
    public final Map params;
    public final JsonCallback callback;


    public HttpRequestTask(Map params, String url, String method, JsonCallback jsonCallback) {
        this.params = params;
        this.url = url;
        this.method = method;
        this.callback = jsonCallback;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        // Stays null unless a 200 response body parses as JSON, and that null is what gets posted
        // on failure.
        JSONObject responseJson = null;

        try {
            // Only the parameter names are logged; the values may hold passwords.
            LogUtils.d(params.keySet().toString());

            URL url = new URL(this.url);
            // For GET the plain URL is replaced by one built from the parameters; other methods
            // keep the plain URL and send the parameters in the body.
            if (this.method.equals("GET")) {
                url = new URL(HzLog.buildUrl(this.url, this.params));
            }

            urlConnection = (HttpURLConnection) url.openConnection();
            // Limits of 30000 ms for connecting and for each read.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept","application/json");

            // The stored token is sent as it is in the Authorization header; with no token the
            // header is left out.
            String token = AccountManager.getInstance().token;
            if (token != null) {
                urlConnection.setRequestProperty("Authorization", token);
            }

            urlConnection.setRequestMethod(this.method);
            // Output is enabled only for non-GET methods, where the parameters go out as one JSON
            // object encoded by getBytes() with the platform default charset.
            if (!this.method.equals("GET")) {
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(new JSONObject(params).toString().getBytes());
                wr.flush();
            }

            int responseCode = urlConnection.getResponseCode();
            LogUtils.d(String.format("HTTP responseCode %d", responseCode));

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A new Authorization header on a successful reply overwrites the saved token, so
                // later requests send it.
                String newToken = urlConnection.getHeaderField("Authorization");
                if (newToken != null) {
                    AccountManager.getInstance().setToken(newToken);
                }
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder jsonResponse = new StringBuilder();
                String line;
                // readLine drops line breaks, so the body is joined into one line before parsing,
                // which JSON tolerates.
                while ((line = reader.readLine()) != null) {
                    jsonResponse.append(line);
                }
                responseJson = new JSONObject(jsonResponse.toString());
            }

        } catch (Exception e) {
            // Any failure, including a malformed body, is only printed; parsing is the last step,
            // so responseJson is still null here.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e2) {
                    e2.printStackTrace();
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Posted in finally so the callback task is queued once per run on the main thread,
            // even after an exception.
            new Handler(Looper.getMainLooper()).post(new CallbackTask(this, responseJson));
        }
    }
}
