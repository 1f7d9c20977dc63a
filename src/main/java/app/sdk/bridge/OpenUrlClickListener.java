package app.sdk.bridge;

import android.content.DialogInterface;

import com.sytavel.sanguo.MainActivity;

/**
 * Dialog click listener that, for any button, passes the URL fixed at construction to the
 * activity's openUrl, so each instance always hands over the same address.
 */
public class OpenUrlClickListener implements DialogInterface.OnClickListener {

    public final String url;
    public final MainActivity activity;

    public OpenUrlClickListener(final MainActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openUrl(url);
    }
}
