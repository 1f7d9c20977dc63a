/*
 * Serves game files from the APK assets when a WebView request URL matches a known file.
 * loadLocalResource asks getLocalKey to turn the URL into an asset path and extension, opens that
 * asset and wraps it with a MIME type chosen from the extension. Any miss yields null, meaning no
 * local response. A URL matches if it contains a preloadFiles entry; otherwise it matches if it
 * contains a resourcePrefixes entry, and the asset path then runs from that prefix to the end of
 * the extension. getInstance hands out one shared instance.
 */
package app.webview.client;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.sytavel.sdk.utils.LogUtils;

import java.io.InputStream;

/**
 * 读取本地文件资源
 */
public class LocalResourceLoader {

    /**
     * key 必须不能带有?v=
     */
    public String[] preloadFiles = new String[]{
            "resource/default.res.json",
            "resource/default.start.res.json",
            "resource/default.thm.json",
            "js/libs.min.js",
            "js/main.min.js",
            "js/start.min.js",
            "js/dragonBones.min.js"};


    /**
     * Unlike preloadFiles, a match here keeps the rest of the URL path, so any file under these
     * folders maps to the asset with the same relative path. The first prefix found in the URL
     * wins.
     */
    public String[] resourcePrefixes = new String[]{
            "hzgame/",
            "resource/game_start/",
            "resource/assets/atlas/",
            "resource/assets/atlas_font/",
            "resource/assets/cfg/",
            "resource/assets/image/",
            "resource/assets/map/",
            "resource/assets/movie/",
            "resource/assets/music/body/",
            "resource/assets/music/horse/",
            "resource/assets/music/monster/",
            "resource/assets/music/skillEff/",
            "resource/assets/music/tianx/",
            "resource/assets/music/uiEffe/",
            "resource/assets/music/weapon/",
            "resource/assets/music/wing/",
            "resource/assets/music/uiDb/"};


    /**
     * 读取assets文件夹下的文件资源
     *
     * @param url 请求的地址
     * @return 存在――对应的资源，不存在――null
     */
    public WebResourceResponse loadLocalResource(Context context, String url) {
        String[] resKeys = getLocalKey(url);
        // getLocalKey returns null for an empty URL or a version above the threshold; otherwise it
        // returns two entries.
        if (resKeys == null || resKeys.length < 1) {

            return null;
        }

        String key = resKeys[0];
        String ext = resKeys[1];

        // key stays null when the URL matched no preload file and no prefix.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String mimeType = "";
        InputStream is = null;
        try {
            // Opening a missing asset throws; the exception is caught below and the method returns
            // null.
            AssetManager am = context.getApplicationContext().getAssets();
            is = am.open(key);

            // The checks use contains and the first match wins, so "json" is tested before "js"
            // and a .json URL gets application/json.
            if (ext.contains("jpg")) {
                mimeType = "image/jpeg";
            } else if (ext.contains("png")) {
                mimeType = "image/png";
            } else if (ext.contains("json")) {
                mimeType = "application/json";
            } else if (ext.contains("exml")) {
                mimeType = "application/octet-stream";
            } else if (ext.contains("js")) {
                mimeType = "application/x-javascript";
            } else if (ext.contains("mp3")) {
                mimeType = "audio/mp3";
            } else if (ext.contains("html") || ext.contains("htm")) {
                mimeType = "text/html";
            } else if (ext.contains("pack") || ext.contains("fnt")) {
                mimeType = "application/octet-stream";
            } else if (ext.contains("css")) {
                mimeType = "text/css";
            }

            if (!TextUtils.isEmpty(mimeType)) {

                // The open stream goes into the response; it is closed here only when no MIME type
                // matched.
                return new WebResourceResponse(mimeType, "utf-8", is);
            }

            // Extensions outside the list close the stream, and no local response is served.
            is.close();
            LogUtils.i("用本地资源失败 缺少mimeType = " + mimeType + "  ex:" + ext);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("读取本地资源失败 = " + key);
        }
        return null;
    }


    private String[] getLocalKey(String url) {
        String key = null;
        String ext = "";
        String prefix = "";

        boolean isPreloaded = false;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        long version = 0;
        if (url != null && url.length() > 0) {
            // "?v=" is tried before "&v=", so "a.js?v=5" and "a.js?x=1&v=5" both give version 5. A
            // URL with no version marker, or one ending right at the marker, keeps version 0. A
            // non-numeric tail such as "?v=abc" makes parseLong throw NumberFormatException, which
            // nothing in this class catches.
            int index = url.lastIndexOf("?v=");
            if (index > -1 && (index < url.length() - 1)) {
                version = Long.parseLong(url.substring(index + "?v=".length(), url.length()));
            } else {
                index = url.lastIndexOf("&v=");
                if (index > -1 && (index < url.length() - 1)) {
                    version = Long.parseLong(url.substring(index + "&v=".length(), url.length()));
                }
            }
        }

        // URLs whose version exceeds this fixed value skip local assets, while unversioned URLs
        // count as 0.
        if (version > 1616565633L) {//版本号超过该值时不使用本地资源
            return null;
        }

        //取后缀
        if (url != null && url.length() > 0) {
            int index = url.lastIndexOf(".");
            if (index > -1 && (index < url.length() - 1)) {
                ext = url.substring(index + 1);
                int flagIndex = ext.lastIndexOf("?v=");
                if (flagIndex > -1 && (flagIndex < ext.length() - 1)) {
                    ext = ext.substring(0, flagIndex);
                }
            } else {
                // With no usable dot, the whole URL is taken as the extension.
                ext = url;
            }
        }

        // A preload match uses the bare list entry as the asset path, whatever host or folders
        // come before it in the URL.
        for (int i = 0; i < preloadFiles.length; i++) {
            int index = url.lastIndexOf(preloadFiles[i]);
            if (index >= 0) {
                key = preloadFiles[i];
                isPreloaded = true;

                break;
            }
        }

        if (!isPreloaded) {
            for (int i = 0; i < resourcePrefixes.length; i++) {
                int index = url.lastIndexOf(resourcePrefixes[i]);
                if (index >= 0) {
                    prefix = resourcePrefixes[i];
                    break;
                }
            }

            if (!TextUtils.isEmpty(prefix)) {
                int startIndex = url.indexOf(prefix);
                int endIndex = url.lastIndexOf(".");
                if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {
                    key = url.substring(startIndex, endIndex + ext.length() + 1);
                }
            }
        }

        return new String[]{key, ext};
    }


    public static LocalResourceLoader instance;

    /**
     * Creates the shared loader on first use; the lock is only taken while instance is still null.
     */
    public static LocalResourceLoader getInstance() {
        if (null == instance) {
            synchronized (LocalResourceLoader.class) {
                if (null == instance) {
                    instance = new LocalResourceLoader();
                }
            }
        }
        return instance;
    }
}
