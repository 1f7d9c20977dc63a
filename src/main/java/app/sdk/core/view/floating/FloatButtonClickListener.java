/*
 * Passes a click on the floating button to the Listener currently held by its FloatWindowView.
 */
package app.sdk.core.view.floating;

import android.view.View;

public class FloatButtonClickListener implements View.OnClickListener {
    public final FloatWindowView owner;

    public FloatButtonClickListener(FloatWindowView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onClick();
    }
}
