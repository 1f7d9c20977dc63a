/*
 * Bridge through which the user-centre page reaches the SDK. Each call builds a UserCenterTask for
 * the owner view, naming the call and passing any string arguments in the page's order. It posts
 * the task with the owner's activity, so every call needs that activity set. No call returns a
 * result to the page.
 */
package app.sdk.core.view;

import android.webkit.JavascriptInterface;

/**
 * What the user-centre page calls. The page calls in on the WebView's own thread, so each call
 * hands its work to the activity's UI thread as a UserCenterTask.
 */
public class UserCenterJsInterface {
    /**
     * Supplies the activity whose UI thread runs each task, and is handed on to the task.
     */
    public final UserCenterView owner;

    public UserCenterJsInterface(UserCenterView owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void close() {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "close"));
    }

    @JavascriptInterface
    public void switchAccount() {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "switchAccount"));
    }

    @JavascriptInterface
    public void bindFacebook() {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "bindFacebook"));
    }

    @JavascriptInterface
    public void bindGoogle() {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "bindGoogle"));
    }

    @JavascriptInterface
    public void rate() {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "rate"));
    }

    @JavascriptInterface
    public void share(String name, String text, String url) {
        // The three strings reach the task in the order name, text, url, as the page passed them.
        owner.activity.runOnUiThread(new UserCenterTask(owner, "share", name, text, url));
    }

    @JavascriptInterface
    public void setLanguage(String lang) {
        // The language code is passed on exactly as the page gave it, with no check here.
        owner.activity.runOnUiThread(new UserCenterTask(owner, "setLanguage", lang));
    }

    @JavascriptInterface
    public void setTheme(String theme) {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "setTheme", theme));
    }

    @JavascriptInterface
    public void chooseFile() {
        owner.activity.runOnUiThread(new UserCenterTask(owner, "chooseFile"));
    }
}
