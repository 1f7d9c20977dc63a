/*
 * A WebView subclass that turns on JavaScript, file access, DOM storage and a private cache
 * directory, then loads the game's index page with a seconds-based version parameter. Its inner
 * client logs page starts and resource requests. It serves a local response whenever the loader
 * returns one, and otherwise falls back to the network. When the index page or main script fails,
 * it schedules a delayed task while the shared retry counter is below 2. After that it checks
 * connectivity and shows a retry dialog. The counter is instance state, read and bumped through
 * two static helpers.
 */
package com.sytavel.sanguo.gameweb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.client.JsWebChromeClient;
import app.webview.client.LocalResourceLoader;
import app.webview.client.QuitListener;
import app.webview.client.TimeoutTask;

import com.sytavel.sanguo.MainActivity;
import com.sytavel.sdk.utils.LogUtils;
import com.sytavel.sdk.utils.ToastUtils;
import com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.R;

import app.sdk.events.EventReporter;

import java.util.Date;
import java.util.Timer;

public class GameWebView extends WebView {

    /**
     * Counts the delayed tasks scheduled by failed index or main-script loads. Once it reaches 2,
     * onReceivedError shows the retry dialog instead of scheduling another task.
     */
    public int retryCount = 0;

    /**
     * Kept so initWebView can build the cache path from the app's files directory.
     */
    public Context context;

    public GameWebView(Context context) {
        super(context);
        // Must be assigned before initWebView runs, because initWebView dereferences context.
        this.context = context;
        initWebView();
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }



    /**
     * Every constructor calls this after storing context, so all three ways of building the view
     * end up with the same settings, client and chrome client.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        Log.i("tag","initWebView");

        setBackgroundColor(Color.parseColor("#000000"));
        WebSettings settings = this.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // One directory under the app's private files dir is shared by the database path and the
        // app cache path.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + "/webcache";
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        // Installing this client is what wires up error retries, local resource interception and
        // in-view navigation.
        setWebViewClient(new RetryWebViewClient());
        setWebChromeClient(new JsWebChromeClient());
    }


    public void loadIndexPage() {
        // 毫秒时间戳去掉后三位，作为版本参数
        String timestamp = String.valueOf(new Date().getTime());
        int length = timestamp.length();
        // The substring drops the last three digits of the millisecond string, leaving whole
        // seconds. For example, a 13-digit value becomes its first 10 digits. Loads within the
        // same second therefore share one URL, and a new second gives a new v.
        this.loadUrl("https://game.example/cdn/index.html?channel=1&androidCode=1&v="
                + (length > 3 ? Integer.valueOf(timestamp.substring(0, length - 3)).intValue() : 0));
        EventReporter.logEvent("load_index_html");
    }

    /**
     * Static accessor so the inner client can read the outer view's counter.
     */
    public static int getRetryCount(GameWebView webView) {
       return  webView.retryCount;
    }

    public static int incrementRetryCount(GameWebView webView) {
        // Post-increment, so the returned value is the count before the bump. The caller in
        // onReceivedError ignores it.
        return  webView.retryCount++;
    }

    public class RetryWebViewClient extends WebViewClient {
        /**
         * Reference to the enclosing view, held on the client.
         */
        public GameWebView gameWebView = GameWebView.this;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("加载开始 = "+url);
        }

        /**
         * Only failures whose URL contains the index-page prefix or "main.min.js" are acted on,
         * and failures of any other resource are only logged. With the counter at 0 or 1, a task
         * is scheduled 2000 ms out and the counter rises. At 2, connectivity is checked and the
         * retry dialog appears.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtils.i("加载失败 ="+request.getUrl());

            if (request.getUrl().toString().indexOf("https://game.example/cdn/index.html?channel=1&androidCode=1") > -1 || request.getUrl().toString().indexOf("main.min.js") > -1) {
                if( request.getUrl().toString().indexOf("https://game.example/cdn/index.html?channel=1&androidCode=1") > -1) {
                    EventReporter.logEvent("load_fail_index_html");
                }
                if(request.getUrl().toString().indexOf("main.min.js") > -1) {
                    EventReporter.logEvent("load_fail_main_code");
                }
                if (GameWebView.getRetryCount(GameWebView.this) < 2) {
                    // Each failure creates its own Timer, which is handed to TimeoutTask together
                    // with this client.
                    Timer timer = new Timer();
                    timer.schedule(new TimeoutTask(this, timer), 2000);
                    GameWebView.incrementRetryCount(GameWebView.this);
                } else {
                    // Uses the activity's static instance rather than the view's stored context
                    // for the system service, toast and dialog.
                    Context context = MainActivity.instance;
                    ConnectivityManager manager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    boolean netIsOn = (networkInfo != null && networkInfo.isAvailable());
                    // state is 0 for no usable network, 1 when Wi-Fi is connected or connecting,
                    // and 2 for other networks. Only 0 changes behaviour, by adding the toast.
                    int state = 0;
                    if (!netIsOn) {
                        state = 0;
                    } else {

                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if (netWorkInfo.isConnectedOrConnecting()) {
                            Log.i("", "网络：wifi");
                            state = 1;
                        } else {
                            state = 2;
                            Log.i("", "网络：NO_WIFI");
                        }
                    }

                    if (state == 0) {
                        ToastUtils.showToast(MainActivity.instance, MainActivity.instance.getString(R.string.app_net_fail_text));
                    }

                    // Shown whenever retries are used up, whatever the network state. QuitListener
                    // receives this client.
                    EventReporter.showRetryDialog(MainActivity.instance, MainActivity.instance.getString(R.string.app_net_fail_text2), new QuitListener(this));
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Every navigation is loaded in this same view, and returning true stops the default
         * handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }


        /**
         * A resource whose URL contains "main.min.js" is logged as an event. If the local loader
         * returns a response, that response is served. A null result or any exception falls
         * through to the default network load.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            LogUtils.i("加载资源: = "+url);
            if(url.indexOf("main.min.js") > -1) {
                EventReporter.logEvent("load_main_code");
            }
            try {
                WebResourceResponse localRes = LocalResourceLoader.getInstance().loadLocalResource(MainActivity.instance, url);
                if (null != localRes) {
                    return localRes;
                }
            } catch (Exception e) {
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

}
