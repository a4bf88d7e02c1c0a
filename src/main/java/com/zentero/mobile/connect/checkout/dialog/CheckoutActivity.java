/*
 * Runs one checkout from start to result. onCreate reads the CheckoutSettings from the launching
 * intent, applies their language and asks the PaymentProvider for the checkout; onCheckout then
 * adds the payment form fragment. The form hands its result back through onPaymentParams, which
 * broadcasts ACTION_ON_BEFORE_SUBMIT within the app. Only when the app brings this activity back
 * with that action, through onNewIntent, is the transaction submitted. The activity ends with
 * RESULT_OK and the transaction, RESULT_FIRST_USER and the error, or RESULT_CANCELED.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.payment.form.PaymentFormFragment;

import checkout.CheckoutSettings;

import com.galsatec.nas.R;
import com.zentero.mobile.connect.provider.TransactionListener;
import com.zentero.mobile.connect.provider.PaymentProvider;
import com.zentero.mobile.connect.provider.Transaction;

import errors.PaymentError;

import form.CheckoutInfo;

import java.util.Locale;
import java.util.Set;

import params.PaymentParams;

/** The checkout screen: fetches the checkout of the settings in its intent and shows the card form. */
public class CheckoutActivity extends FragmentActivity implements TransactionListener {
    /**
     * Intent keys shared with the calling app: the settings come in, the brand and checkout id go
     * out in the broadcast, and the transaction and error go out in the result.
     */
    public static final String EXTRA_CHECKOUT_SETTINGS = "com.zentero.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_SETTINGS";
    public static final String ACTION_ON_BEFORE_SUBMIT = "com.zentero.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT";
    public static final String EXTRA_PAYMENT_BRAND = "com.zentero.mobile.connect.checkout.dialog.EXTRA_PAYMENT_BRAND";
    public static final String EXTRA_CHECKOUT_ID = "com.zentero.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID";
    public static final String EXTRA_TRANSACTION_ABORTED = "com.zentero.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED";
    public static final String EXTRA_TRANSACTION = "com.zentero.mobile.connect.checkout.dialog.EXTRA_TRANSACTION";
    public static final String EXTRA_PAYMENT_ERROR = "com.zentero.mobile.connect.checkout.dialog.EXTRA_PAYMENT_ERROR";

    /**
     * Public because the form fragments read settings and checkout from the activity in their
     * onCreate; checkout stays null until the fetch succeeds, which is before the fragment is
     * added.
     */
    public CheckoutSettings settings;
    public CheckoutInfo checkout;
    /**
     * Kept from onPaymentParams so that onNewIntent can submit them later; null until the form
     * delivers them.
     */
    public PaymentParams paymentParams;
    private PaymentProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getIntent().getParcelableExtra(EXTRA_CHECKOUT_SETTINGS);
        // The locale changes before setContentView, so the layout is inflated with the requested
        // language's resources.
        if (settings.getLanguage() != null) {
            Configuration config = getResources().getConfiguration();
            config.setLocale(Locale.forLanguageTag(settings.getLanguage()));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_checkout);
        provider = new PaymentProvider(this, settings.getProviderMode());
        provider.getCheckout(settings.getCheckoutId(), this::onCheckout);
    }

    private void onCheckout(CheckoutInfo checkout, PaymentError error) {
        // A failed fetch takes the error path of onPaymentParams and ends the activity with
        // RESULT_FIRST_USER.
        if (checkout == null) {
            onPaymentParams(null, error);
            return;
        }
        this.checkout = checkout;
        // One brand skips the selection; several start from "CARD" and detect the brand.
        Set<String> brands = settings.getPaymentBrands();
        checkout.validation.retain(brands);
        Bundle args = new Bundle();
        args.putString("PaymentBrand", brands.size() == 1 ? brands.iterator().next() : "CARD");
        args.putParcelable("BrandsValidation", checkout.validation);
        args.putBoolean("SkipSelection", brands.size() == 1);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, PaymentFormFragment.class, args)
                .commit();
    }

    /**
     * What the form delivers: params to pay with, or the error; neither when canceled. The app
     * hears of the payment before it is submitted, and brings this screen back to submit it.
     */
    public void onPaymentParams(PaymentParams params, PaymentError error) {
        paymentParams = params;
        // The error is checked first, so a call that carries both params and an error still fails.
        if (error != null) {
            transactionFailed(null, error);
        } else if (params == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // setPackage limits the broadcast to this app's package; the params wait in
            // paymentParams until onNewIntent.
            sendBroadcast(new Intent(ACTION_ON_BEFORE_SUBMIT).setPackage(getPackageName())
                    .putExtra(EXTRA_PAYMENT_BRAND, params.brand)
                    .putExtra(EXTRA_CHECKOUT_ID, params.checkoutId));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Submits only for the matching action, only once params exist, and not when the app set
        // EXTRA_TRANSACTION_ABORTED to true; otherwise the screen stays open.
        if (ACTION_ON_BEFORE_SUBMIT.equals(intent.getAction()) && paymentParams != null
                && !intent.getBooleanExtra(EXTRA_TRANSACTION_ABORTED, false)) {
            // The activity is its own listener, so the server's answer ends it through
            // transactionCompleted or transactionFailed.
            provider.submitTransaction(new Transaction(paymentParams), this);
        }
    }

    @Override
    public void transactionCompleted(Transaction transaction) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TRANSACTION, transaction));
        finish();
    }

    @Override
    public void transactionFailed(Transaction transaction, PaymentError error) {
        // The transaction is null when the failure came before any submit, from the checkout fetch
        // or from the form.
        setResult(RESULT_FIRST_USER, new Intent().putExtra(EXTRA_TRANSACTION, transaction)
                .putExtra(EXTRA_PAYMENT_ERROR, error));
        finish();
    }
}
