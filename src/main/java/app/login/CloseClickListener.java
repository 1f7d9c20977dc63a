/*
 * Close-button listener that ignores its LoginView and does nothing on click.
 */
package app.login;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public CloseClickListener(LoginView ignored) {
    }

    @Override
    public void onClick(View v) {
    }
}
