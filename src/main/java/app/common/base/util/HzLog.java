/*
 * Small helpers the SDK shares: log lines (through LogUtils, so only while openLog is on), string
 * builders, device model and language, the date text saved with accounts, the Wi-Fi SSID sent with
 * requests, permission checks, GET query strings, and the request runner that puts
 * app.device.HttpRequestTask on a thread of its own (its callback comes back on the main thread).
 */
package app.common.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.sytavel.sdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.device.HttpRequestTask;
import app.device.JsonCallback;

/**
 * Holds only static helpers and keeps no state of its own.
 */
public class HzLog {

    public static void log(String msg) {
        // Writes at debug level; logInfo below writes the same text at info level.
        LogUtils.d(msg);
    }

    public static void logInfo(String msg) {
        LogUtils.i(msg);
    }

    public static StringBuilder withPrefix(String text) {
        // Both this and newBuilder return a StringBuilder already holding the given text, for
        // callers to append to.
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        // Manufacturer first, then model, joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 系统语言：zh_CN、zh_TW 或 en_US
     */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Any language other than Chinese falls back to en_US, whatever the country.
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            // Traditional script or a TW, HK or MO country gives zh_TW; for example, zh with
            // script Hant and country SG gives zh_TW, while plain zh_SG gives zh_CN.
            if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        return "en_US";
    }

    /**
     * yyyy-MM-dd HH:mm:ss，按字符串排序即按时间排序
     */
    public static String formatDate(Date date) {
        // Each call makes its own formatter, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * 当前 WiFi 名称，未知或没有权限时为空字符串
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // An unknown network is reported as the UNKNOWN_SSID marker, which comes back here as the
        // empty string.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // A named network comes wrapped in double quotes, so "Home" becomes Home; the length check
        // keeps a single quote character from being cut to an invalid range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty array returns true.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * GET 请求地址：url?key=value&key=value
     */
    public static String buildUrl(String url, Map params) {
        StringBuilder builder = new StringBuilder(url);
        String separator = "?";
        // Pairs follow the map's own iteration order, so a HashMap gives no fixed order; an empty
        // map returns the url unchanged.
        for (Object key : params.keySet()) {
            try {
                // Key and value are both URL-encoded, and a null value becomes the text null; for
                // example, {a=1, b=x y} gives url?a=1&b=x+y.
                builder.append(separator)
                        .append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only the first pair gets the question mark; each later pair is joined with an
            // ampersand.
            separator = "&";
        }
        return builder.toString();
    }

    /**
     * 发送请求，结果在主线程回调
     */
    public static void request(String url, String method, Map params, JsonCallback callback) {
        // Each request runs on a new thread of its own, and the caller returns without waiting.
        new Thread(new HttpRequestTask(params, url, method, callback)).start();
    }

    /**
     * 谷歌登录失败的状态转成异常
     */
    public static ApiException toApiException(Status status) {
        return new ApiException(status);
    }
}
