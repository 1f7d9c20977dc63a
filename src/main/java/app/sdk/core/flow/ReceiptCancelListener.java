/*
 * Cancel button of the receipt-failure dialog: queues the order's token and product id for
 * background verification instead of dropping them.
 */
package app.sdk.core.flow;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public class ReceiptCancelListener implements DialogInterface.OnClickListener {
        public final ReceiptCallback receipt;

        public ReceiptCancelListener(ReceiptCallback receipt) {
            this.receipt = receipt;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Map<String, Object> orderParams = new HashMap<>();
            orderParams.put("token", receipt.token);
            orderParams.put("productId", receipt.productId);
            receipt.manager.pendingOrders.add(orderParams);
            // Resetting the counter makes the first retry of the queued order run with no delay
            // and restores the full retry allowance.
            receipt.manager.retryCount = 0;
            PaymentManager.processPendingOrders(receipt.manager);
        }
}
