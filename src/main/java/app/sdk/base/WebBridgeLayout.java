/*
 * FrameLayout that other code reaches through ViewManager.currentView to deliver named events such
 * as gotoGooglePlayStore, onRateViewGet and onBindGoogleCompleted; it keeps its context and an
 * optional params map.
 */
package app.sdk.base;

import app.sdk.core.flow.ViewManager;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class WebBridgeLayout extends FrameLayout implements ViewManager.ViewListener {

    public Map<String, Object> params;
    public Context context;

    public WebBridgeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public WebBridgeLayout(Context context, Map<String, Object> params) {
        super(context);
        // params stays null when the single-argument constructor is used.
        this.params = params;
        this.context = context;
    }

    public void dispatchEvent(String eventName, Map<String, Object> data) {

    }

    public void onClose() {

    }

}
