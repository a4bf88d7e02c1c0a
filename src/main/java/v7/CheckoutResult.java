package v7;

import android.app.Activity;
import android.content.Intent;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;
import com.zentero.mobile.connect.provider.u_2;

/** The checkout screen's result. */
public class CheckoutResult {
    private final boolean canceled, error;
    private final u_2 transaction;

    CheckoutResult(int resultCode, Intent intent) {
        canceled = resultCode == Activity.RESULT_CANCELED;
        error = intent != null && intent.hasExtra(CheckoutActivity.EXTRA_PAYMENT_ERROR);
        transaction = intent == null ? null : (u_2) intent.getSerializableExtra(CheckoutActivity.EXTRA_TRANSACTION);
    }

    /** The resource path of the payment, to ask the merchant's server for its status. */
    public String a() {
        return transaction == null ? null : transaction.getResourcePath();
    }

    public u_2 b() {
        return transaction;
    }

    public boolean c() {
        return canceled;
    }

    public boolean f() {
        return error;
    }
}
