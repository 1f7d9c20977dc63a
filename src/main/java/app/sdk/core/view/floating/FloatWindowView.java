/*
 * Inflates the float-window layout and wires its button through FloatButtonClickListener to the
 * Listener given at construction. show adds the view to the activity's WindowManager as its own
 * window, and dismiss removes it. The shown flag makes repeated calls of either one harmless.
 */
package app.sdk.core.view.floating;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sytavel.sdk.R;

/**
 * A small button in its own window over the activity, at x, y from the top start corner. It does
 * not take focus, so the game keeps its keys and the touches outside the button.
 */
public class FloatWindowView extends FrameLayout {

    public interface Listener {
        void onClick();
    }

    public Activity activity;
    public int x;
    public int y;
    public Listener listener;
    public Button floatButton;
    /**
     * True only between a show and the next dismiss. A second show therefore does not add the same
     * view twice, and a dismiss before any show does not remove a view that was never added.
     */
    public boolean shown = false;

    public FloatWindowView(Activity activity, int x, int y, Listener listener) {
        super(activity);
        this.activity = activity;
        this.x = x;
        this.y = y;
        // The listener is read at click time through owner.listener, so replacing this field later
        // changes what a click does.
        this.listener = listener;

        LayoutInflater.from(activity).inflate(R.layout.handzonesdk_float_window, this, true);

        floatButton = findViewById(R.id.btn_float);
        floatButton.setOnClickListener(new FloatButtonClickListener(this));
    }

    public void show() {
        if (!shown) {
            WindowManager.LayoutParams wparams = new WindowManager.LayoutParams();
            wparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wparams.gravity = Gravity.TOP | Gravity.START;
            // x and y are read only here. Changing them while the window is shown has no effect
            // until the next dismiss and show.
            wparams.x = x;
            wparams.y = y;
            wparams.format = PixelFormat.TRANSLUCENT;
            wparams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            activity.getWindowManager().addView(this, wparams);
            shown = true;
        }
    }

    public void dismiss() {
        if (shown) {
            activity.getWindowManager().removeView(this);
            shown = false;
        }
    }
}
