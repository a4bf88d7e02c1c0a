package v7;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import checkout.CheckoutSettings;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;

/** Opens the checkout screen for the settings; its result is the transaction, a cancel or an error. */
public class CheckoutContract extends ActivityResultContract<CheckoutSettings, CheckoutResult> {
    @Override
    public Intent createIntent(Context context, CheckoutSettings settings) {
        return new Intent(context, CheckoutActivity.class)
                .putExtra(CheckoutActivity.EXTRA_CHECKOUT_SETTINGS, settings);
    }

    @Override
    public CheckoutResult parseResult(int resultCode, Intent intent) {
        return new CheckoutResult(resultCode, intent);
    }
}
