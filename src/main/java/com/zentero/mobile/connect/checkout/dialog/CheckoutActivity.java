package com.zentero.mobile.connect.checkout.dialog;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.payment.form.PaymentFormFragment;

import checkout.CheckoutSettings;

import com.galsatec.nas.R;
import com.zentero.mobile.connect.provider.n_2;

import errors.PaymentError;

import form.CheckoutInfo;

import java.util.Locale;
import java.util.Set;

import params.PaymentParams;

/** The checkout screen: fetches the checkout of the settings in its intent and shows the card form. */
public class CheckoutActivity extends FragmentActivity {
    public static final String EXTRA_CHECKOUT_SETTINGS = "com.zentero.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_SETTINGS";

    public CheckoutSettings settings;
    public CheckoutInfo checkout;
    public PaymentParams paymentParams;
    public PaymentError paymentError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getIntent().getParcelableExtra(EXTRA_CHECKOUT_SETTINGS);
        if (settings.getLanguage() != null) {
            Configuration config = getResources().getConfiguration();
            config.setLocale(Locale.forLanguageTag(settings.getLanguage()));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_checkout);
        new n_2(this, settings.getProviderMode()).getCheckout(settings.getCheckoutId(), this::onCheckout);
    }

    private void onCheckout(CheckoutInfo checkout, PaymentError error) {
        if (checkout == null) {
            onPaymentParams(null, error);
            return;
        }
        this.checkout = checkout;
        // One brand skips the selection; several start from "CARD" and detect the brand.
        Set<String> brands = settings.getPaymentBrands();
        Bundle args = new Bundle();
        args.putString("PaymentBrand", brands.size() == 1 ? brands.iterator().next() : "CARD");
        args.putParcelable("BrandsValidation", checkout.validation);
        args.putBoolean("SkipSelection", brands.size() == 1);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, PaymentFormFragment.class, args)
                .commit();
    }

    /** What the form delivers: params to pay with, or the error; neither when canceled. */
    public void onPaymentParams(PaymentParams params, PaymentError error) {
        paymentParams = params;
        paymentError = error;
        if (params == null && error == null) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
