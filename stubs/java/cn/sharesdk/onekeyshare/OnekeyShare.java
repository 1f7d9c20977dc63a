/*
 * Stand-in for ShareSDK's OnekeyShare, with no dialog of its own. show(context) shares to the one
 * platform the app names, Facebook: ShareParams get the title and text, the customize callback
 * may change them, then the share goes to Android as
 *   Intent.createChooser(ACTION_SEND "text/plain" with EXTRA_SUBJECT = title and
 *   EXTRA_TEXT = quote (or text when there is no quote) followed by a new line and the url when
 *   there is one, title) with FLAG_ACTIVITY_NEW_TASK,
 * started from the given context. startActivity returning -> callback.onComplete(platform, 9,
 * empty map); an exception -> callback.onError(platform, 9, exception). 9 is the share action.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private String title;
    private String text;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Platform platform = new Facebook();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        customizeCallback.onShare(platform, params);

        String body = params.getQuote() != null ? params.getQuote() : params.getText();
        if (params.getUrl() != null) {
            body = body == null ? params.getUrl() : body + "\n" + params.getUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, params.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            callback.onError(platform, ACTION_SHARE, e);
            return;
        }
        callback.onComplete(platform, ACTION_SHARE, new HashMap<>());
    }
}
