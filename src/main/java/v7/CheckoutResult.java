/*
 * Reads a checkout screen result once, at construction. The result code gives the canceled flag.
 * The reply intent, when present, gives the error flag and the serialized transaction.
 */
package v7;

import android.app.Activity;
import android.content.Intent;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;
import com.zentero.mobile.connect.provider.Transaction;

/** The checkout screen's result. */
public class CheckoutResult {
    private final boolean canceled, error;
    private final Transaction transaction;

    CheckoutResult(int resultCode, Intent intent) {
        // Only RESULT_CANCELED counts here, and the flags are set independently, so a cancel can
        // still carry an error.
        canceled = resultCode == Activity.RESULT_CANCELED;
        error = intent != null && intent.hasExtra(CheckoutActivity.EXTRA_PAYMENT_ERROR);
        transaction = intent == null ? null : (Transaction) intent.getSerializableExtra(CheckoutActivity.EXTRA_TRANSACTION);
    }

    /** The resource path of the payment, to ask the merchant's server for its status. */
    public String getResourcePath() {
        // Null on a reply with no intent, as after the form's cancel button.
        return transaction == null ? null : transaction.getResourcePath();
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean hasError() {
        return error;
    }
}
