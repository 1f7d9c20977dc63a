/*
 * Stand-in for the Play Billing library's ProxyBillingActivity, here the purchase screen itself.
 * There is no store to pay, so it answers unpaid: once created it sends the client's result
 * receiver (extra "result_receiver") response code 1, user cancelled / not purchased, and
 * finishes. The BUY_INTENT it is given is not opened.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 1);
        result.putString("DEBUG_MESSAGE", "Item not purchased: there is no store to pay.");
        receiver.send(1, result);
        finish();
    }
}
