/*
 * Hosts the game as a single full-screen activity that shows a loading overlay, sets up the
 * Sytavel SDK and store products, checks the app version on a background thread, and then loads
 * the game page in a GameWebView. onCreate runs the setup in a fixed order: views first, then
 * SdkFacade.activity and the product map, then SDK init, then the version check and the review
 * request. Other code reaches this activity through the static instance field, through static
 * helpers for the retry counter, and through public methods that update the overlay, start or
 * reload the game, or pass the login uid into the page.
 */
package com.sytavel.sanguo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewService;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.sytavel.sanguo.gameweb.GameWebView;
import com.sytavel.sdk.SytavelSDK;
import com.sytavel.sdk.SytavelSDKAppCompatActivity;
import com.sytavel.sdk.utils.LogUtils;
import com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.R;

import app.sdk.bridge.CancelClickListener;
import app.sdk.bridge.ExitClickListener;
import app.sdk.bridge.OpenUrlClickListener;
import app.sdk.bridge.OpenUrlRunnable;
import app.sdk.bridge.ReviewInfoListener;
import app.sdk.bridge.ReviewRequestFailureListener;
import app.sdk.bridge.SdkEventHandler;
import app.sdk.bridge.SdkFacade;
import app.sdk.bridge.VersionChecker;
import app.sdk.bridge.VersionFetcher;
import app.sdk.events.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends SytavelSDKAppCompatActivity {
    /**
     * Shows the running version name on the loading overlay as "VER:" followed by versionName.
     */
    public TextView versionText;
    /**
     * Counts version-check retries; it changes only through incrementRetryCount and is read
     * through getRetryCount.
     */
    public int retryCount = 0;
    public FrameLayout loadingLayout;
    /**
     * Set to the newest created activity in onCreate and never cleared, so it stays null until the
     * first onCreate runs.
     */
    public static MainActivity instance;
    public TextView loadingText;
    public GameWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the version label is built because getPackageInfo reads it on the next
        // lines.
        instance = this;

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        FrameLayout webLayout = findViewById(R.id.webview_layout);
        webView = findViewById(R.id.webView);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingText = findViewById(R.id.loadingText);

        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        android.view.View loadingImg = loadingLayout.findViewById(R.id.loadingImg);
        loadingImg.startAnimation(rotateAnimation);
        versionText = loadingLayout.findViewById(R.id.verText);
        versionText.setText(new StringBuilder("VER:").append(getPackageInfo(instance).versionName).toString());

        // Must be set before the SDK calls below, because they take their activity from this field
        // rather than from this.
        SdkFacade.activity = this;

        // The map is shared through SdkFacade.productIds and filled locally; keys 1 to 28, 38, 39
        // and 40 give 31 entries, each value ending in its own key.
        Map<Integer, String> productIds = SdkFacade.productIds = new HashMap<>();
        productIds.put(1, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.1");
        productIds.put(2, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.2");
        productIds.put(3, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.3");
        productIds.put(4, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.4");
        productIds.put(5, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.5");
        productIds.put(6, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.6");
        productIds.put(7, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.7");
        productIds.put(8, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.8");
        productIds.put(9, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.9");
        productIds.put(10, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.10");
        productIds.put(11, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.11");
        productIds.put(12, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.12");
        productIds.put(13, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.13");
        productIds.put(14, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.14");
        productIds.put(15, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.15");
        productIds.put(16, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.16");
        productIds.put(17, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.17");
        productIds.put(18, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.18");
        productIds.put(19, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.19");
        productIds.put(20, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.20");
        productIds.put(38, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.38");

        productIds.put(21, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.21");
        productIds.put(22, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.22");
        productIds.put(23, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.23");
        productIds.put(24, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.24");
        productIds.put(25, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.25");
        productIds.put(26, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.26");
        productIds.put(27, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.27");
        productIds.put(28, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.28");
        productIds.put(39, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.39");

        productIds.put(40, "com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games.40");

        SytavelSDK.getInstance().initDataWithGameId(SdkFacade.activity, 1033);
        SytavelSDK.getInstance().registerCallback(new SdkEventHandler());

        // Only the values go to the SDK and the keys are dropped; HashMap gives no fixed order, so
        // the array order may differ from key order.
        String[] productIdList = productIds.values().toArray(new String[0]);
        SytavelSDK.getInstance().initPayments(SdkFacade.activity, productIdList, null);

        applyImmersiveMode();

        // Start version check
        setLoadingText(getResources().getString(R.string.check_apk_text));
        EventReporter.logEvent("check_apk_ver");
        // Starts the background request, so onCreate returns while the loading overlay still shows
        // the check text.
        checkVersion();

        PlayCoreDialogWrapperActivity.a(this);

        // Initialize ReviewManager with application context
        Context context = getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        if (context == null) {
            context = this;
        }

        // Create ReviewManager instance
        ReviewManager reviewManager = new ReviewManager(new ReviewService(context));

        // Request review info
        Task<ReviewInfo> reviewInfoTask = reviewManager.service.requestInAppReview();
        reviewInfoTask.addOnCompleteListener(new ReviewInfoListener(this, reviewManager));

        // Add failure listener to the same task, run on the TaskExecutors.MAIN_THREAD executor
        reviewInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewRequestFailureListener(this));
    }

    /**
     * Static accessor for retryCount, taking the activity as an argument.
     */
    public static int getRetryCount(MainActivity activity) {
        return activity.retryCount;
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }

    /**
     * Returns null on any exception instead of throwing, so callers must handle a null result.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Post-increment returns the old value, so with retryCount at 0 the call returns 0 and leaves
     * 1.
     */
    public static int incrementRetryCount(MainActivity activity) {
        return activity.retryCount++;
    }

    /**
     * Static entry that starts a new version request on the given activity, each with its own
     * thread.
     */
    public static void retryVersionCheck(MainActivity activity) {
        activity.checkVersion();
    }

    /**
     * Sets the hide-navigation and fullscreen flags on the window attributes, then sets a wider
     * sticky set with layout-stable and layout-fullscreen flags on the decor view.
     */
    public void applyImmersiveMode() {
        int flags = android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = flags;
        window.setAttributes(params);

        int uiFlags = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained, so the bars are hidden again after a dialog or another
        // window has taken focus.
        if (hasFocus) {
            applyImmersiveMode();
        }
    }

    /**
     * The fetch runs on a new thread because Android does not allow network calls on the main
     * thread, and VersionChecker receives the result together with this activity.
     */
    public final void checkVersion() {
        LogUtils.i("请求检测版本号");
        VersionChecker checker = new VersionChecker(this);
        String versionUrl = "https://api.game.example/api/version?channel=1";
        new Thread(new VersionFetcher(versionUrl, checker)).start();
    }

    /**
     * Builds a javascript: URL that calls loginHandle with the uid as one single-quoted string,
     * and loads it in the web view.
     */
    public void callLoginHandle(String uid) {
        // Convert the uid to a JavaScript function call
        String functionName = "loginHandle";
        Object[] args = new Object[]{uid};

        StringBuilder script = new StringBuilder();
        script.append("javascript:").append(functionName).append("(");
        // The comma is added only between arguments, so a single argument gives loginHandle('x').
        for (int i = 0; i < args.length; i++) {
            // Escape so the argument stays inside its single-quoted JS literal
            String arg = args[i].toString().replace("\\", "\\\\").replace("'", "\\'");
            script.append("'").append(arg).append("'");
            if (i < args.length - 1) {
                script.append(",");
            }
        }
        script.append(")");

        webView.loadUrl(script.toString());
    }

    public void startGame() {
        setLoadingText("正在启动游戏");
        // Login starts before the index page loads; the SDK call and the page load are not
        // chained, so neither waits for the other.
        SdkFacade.login();
        webView.loadIndexPage();
    }

    public void reloadGame() {
        SdkFacade.login();
        // Reloads the current page instead of the index, after the same login call as startGame.
        webView.reload();
    }

    public void showUpdateDialog(String url) {
        setLoadingText(getResources().getString(R.string.app_update_msg));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(getResources().getString(R.string.app_update_msg));
        // Not cancelable and with only a positive button, so the dialog can close only through
        // OpenUrlClickListener, which receives the update URL.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(
                getResources().getString(R.string.app_ok),
                new OpenUrlClickListener(this, url)
        );
        dialogBuilder.show();
    }

    public void hideLoading() {
        // GONE also removes the overlay from layout, so the web view fills its place.
        loadingLayout.setVisibility(android.view.View.GONE);
    }

    public void openUrl(String url) {
        // Lets callers on any thread hand over a URL; OpenUrlRunnable then runs on the UI thread
        // with this activity.
        runOnUiThread(new OpenUrlRunnable(this, url));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the first down event of a back press, so holding the key does not stack
        // dialogs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getResources().getString(R.string.app_name));
            dialogBuilder.setMessage(getResources().getString(R.string.app_exit_msg));
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(
                    getResources().getString(R.string.app_ok),
                    new ExitClickListener(this)
            );
            dialogBuilder.setNegativeButton(
                    getResources().getString(R.string.app_cancel),
                    new CancelClickListener(this)
            );
            dialogBuilder.show();
        }
        // Every event, including back, still goes on to the superclass after the dialog is shown.
        return super.dispatchKeyEvent(event);
    }


}
