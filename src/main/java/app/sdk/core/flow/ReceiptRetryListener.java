/*
 * Retry button of the receipt-failure dialog: shows the loading view again and re-verifies the
 * same product and token with showDialog true, so another failure reopens the dialog.
 */
package app.sdk.core.flow;

import android.content.DialogInterface;

public class ReceiptRetryListener implements DialogInterface.OnClickListener {
        public final ReceiptCallback receipt;

        public ReceiptRetryListener(ReceiptCallback receipt) {
            this.receipt = receipt;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ViewManager.getInstance().showLoadingView(receipt.activity);
            receipt.manager.verifyOrder(receipt.activity, receipt.productId, receipt.token, true);
        }
}
