package app.sdk.bridge;

import android.content.Intent;
import android.net.Uri;

import com.sytavel.sanguo.MainActivity;

/**
 * Runnable that opens the stored URL with an ACTION_VIEW intent; it starts the intent through
 * MainActivity.instance because the activity passed to the constructor is not kept.
 */
public class OpenUrlRunnable implements Runnable {

    public final String url;

    public OpenUrlRunnable(final MainActivity activity, final String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainActivity.instance.startActivity(intent);
    }
}
