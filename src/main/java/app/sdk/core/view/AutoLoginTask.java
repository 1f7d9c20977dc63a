/*
 * Posted by AutoLoginView with a 2000 ms delay; when it runs, it logs the view's saved account in
 * through AccountLoginHelper.
 */
package app.sdk.core.view;

import app.sdk.core.flow.AccountLoginHelper;

public class AutoLoginTask implements Runnable {
    public final AutoLoginView owner;

    public AutoLoginTask(AutoLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountLoginHelper.getInstance().loginWithAccount(owner.activity, owner.account);
    }
}
