/*
 * Runs one scheduled background retry. It cancels its own one-shot Timer, so that timer's thread
 * ends after this run, then re-verifies the stored token and product id without a dialog.
 */
package app.sdk.core.flow;

import com.sytavel.sdk.SytavelSDK;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedVerifyTask extends TimerTask {
    public final Timer timer;
    public final Map params;

    public DelayedVerifyTask(PaymentManager manager, Timer timer, Map params) {
        this.timer = timer;
        this.params = params;
    }

    @Override
    public void run() {
        timer.cancel();
        PaymentManager.getInstance().verifyOrder(SytavelSDK.getInstance().getActivity(), params.get("productId").toString(), params.get("token").toString(), false);
    }
}
