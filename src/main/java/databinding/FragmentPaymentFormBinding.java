/*
 * Looks up the views of the payment form layout once, at inflate time, and exposes them as public
 * final fields, with each included part grouped into a nested holder. Most holders keep a root
 * view. SaveCard and PaymentButton instead treat the included view as the control itself and cast
 * it. Callers inflate the binding and add getRoot to their hierarchy, unless attachToParent has
 * already done so.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsatec.nas.R;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.BrandSelectorView;

/** View binding of fragment_payment_form.xml and its included parts. */
public final class FragmentPaymentFormBinding {
	private final View root;
	public final Header header;
	public final BrandInfo brandInfo;
	public final BrandSelectorView brandSelector;
	/**
	 * Material text-input wrappers; their EditTexts are looked up separately by id into the fields
	 * below, not through getEditText.
	 */
	public final TextInputLayout cardNumberLayout, holderLayout, expiryLayout, cvvLayout, phoneCodeLayout, phoneNumberLayout;
	public final EditText cardNumberInput, holderInput, expiryInput, cvvInput, phoneCodeInput, phoneNumberInput;
	public final BillingAddressLayout billingAddressLayout;
	public final Installments installmentsLayout;
	public final SaveCard saveCardLayout;
	public final PaymentButton paymentButtonLayout;

	/**
	 * Every field is resolved here once; findViewById returns null for an id the layout lacks, and
	 * that surfaces only when the field is used.
	 */
	private FragmentPaymentFormBinding(View v) {
		root = v;
		// Each holder searches only inside its included part's view, so the ids it uses need to be
		// found within that part.
		header = new Header(v.findViewById(R.id.header));
		brandInfo = new BrandInfo(v.findViewById(R.id.brand_info));
		brandSelector = v.findViewById(R.id.brand_selector);
		cardNumberLayout = v.findViewById(R.id.card_number_layout);
		holderLayout = v.findViewById(R.id.holder_layout);
		expiryLayout = v.findViewById(R.id.expiry_layout);
		cvvLayout = v.findViewById(R.id.cvv_layout);
		phoneCodeLayout = v.findViewById(R.id.phone_code_layout);
		phoneNumberLayout = v.findViewById(R.id.phone_number_layout);
		cardNumberInput = v.findViewById(R.id.card_number_input);
		holderInput = v.findViewById(R.id.holder_input);
		expiryInput = v.findViewById(R.id.expiry_input);
		cvvInput = v.findViewById(R.id.cvv_input);
		phoneCodeInput = v.findViewById(R.id.phone_code_input);
		phoneNumberInput = v.findViewById(R.id.phone_number_input);
		billingAddressLayout = v.findViewById(R.id.billing_address_layout);
		installmentsLayout = new Installments(v.findViewById(R.id.installments_layout));
		saveCardLayout = new SaveCard(v.findViewById(R.id.save_card_layout));
		paymentButtonLayout = new PaymentButton(v.findViewById(R.id.payment_button_layout));
	}

	public static FragmentPaymentFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflates with attachToParent false and adds the view afterwards, so the view kept as
		// root is the form itself and never the parent.
		View v = inflater.inflate(R.layout.fragment_payment_form, parent, false);
		// parent must be non-null when attachToParent is true.
		if (attachToParent) parent.addView(v);
		return new FragmentPaymentFormBinding(v);
	}

	public View getRoot() {
		return root;
	}

	/**
	 * Top bar: back and cancel buttons, typed only as View, and the title text.
	 */
	public static final class Header {
		public final View backButton, cancelButton;
		public final TextView titleView;

		Header(View v) {
			backButton = v.findViewById(R.id.back_button);
			cancelButton = v.findViewById(R.id.cancel_button);
			titleView = v.findViewById(R.id.title_view);
		}
	}

	/**
	 * Brand row: the brand's logo, the selector icon and the brand's label.
	 */
	public static final class BrandInfo {
		private final View root;
		public final ImageView brandLogo, brandSelectorIcon;
		public final TextView brandLabel;

		BrandInfo(View v) {
			root = v;
			brandLogo = v.findViewById(R.id.brand_logo);
			brandSelectorIcon = v.findViewById(R.id.brand_selector_icon);
			brandLabel = v.findViewById(R.id.brand_label);
		}

		public View getRoot() {
			return root;
		}
	}

	/**
	 * Holds the installments spinner; getRoot gives the whole included part, for example to show
	 * or hide it.
	 */
	public static final class Installments {
		private final View root;
		public final Spinner installmentsSpinner;

		Installments(View v) {
			root = v;
			installmentsSpinner = v.findViewById(R.id.installments_spinner);
		}

		public View getRoot() {
			return root;
		}
	}

	/** The included part is the switch itself. */
	public static final class SaveCard {
		public final CompoundButton saveCardSwitch;

		SaveCard(View v) {
			// The included part's root must itself be a CompoundButton, or this cast throws
			// ClassCastException.
			saveCardSwitch = (CompoundButton) v;
		}

		public View getRoot() {
			return saveCardSwitch;
		}
	}

	/**
	 * Has no getRoot, because the button is itself the included part's root.
	 */
	public static final class PaymentButton {
		public final Button paymentButton;

		PaymentButton(View v) {
			// The included part's root must be a Button, or this cast throws ClassCastException.
			paymentButton = (Button) v;
		}
	}
}
