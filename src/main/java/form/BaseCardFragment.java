package form;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import checkout.CheckoutSettings;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;

import errors.PaymentError;

import params.PaymentParams;

/** A form of CheckoutActivity: its settings and checkout, and the way back for its result. */
public abstract class BaseCardFragment extends Fragment {
	protected CheckoutSettings checkoutSettings;
	/** The checkout: its amount and currency, and its endpoint. */
	protected CheckoutInfo checkoutInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CheckoutActivity activity = (CheckoutActivity) requireActivity();
		checkoutSettings = activity.settings;
		checkoutInfo = activity.checkout;
	}

	protected void deliverPaymentParams(PaymentParams params, PaymentError error) {
		((CheckoutActivity) requireActivity()).onPaymentParams(params, error);
	}
}
