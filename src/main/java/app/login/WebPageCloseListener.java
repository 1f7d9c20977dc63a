/*
 * Close button of a web page view: detaches the view from its parent, so the view must still be
 * attached when it is clicked.
 */
package app.login;

import android.view.View;
import android.view.ViewGroup;

public class WebPageCloseListener implements View.OnClickListener {
    public final WebPageView owner;

    public WebPageCloseListener(WebPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) owner.getParent()).removeView(owner);
    }
}
