/*
 * Holds string ids for the checkout form: title, input hints, helper texts under the focused
 * field, the three pay button labels and the empty billing address prompt.
 */
package resources;

import com.galsatec.nas.R;

public final class StringResources {
	public static final int formTitle = R.string.form_title;
	public static final int cardNumberHint = R.string.card_number_hint;
	public static final int holderHint = R.string.holder_hint;
	public static final int expiryHint = R.string.expiry_hint;
	public static final int cvvHint = R.string.cvv_hint;
	public static final int phoneCodeHint = R.string.phone_code_hint;
	public static final int phoneNumberHint = R.string.phone_number_hint;
	public static final int cardNumberHelper = R.string.card_number_helper;
	public static final int holderHelper = R.string.holder_helper;
	public static final int expiryHelper = R.string.expiry_helper;
	public static final int cvvHelper = R.string.cvv_helper;
	/**
	 * AMEX gets its own CVV helper: the form test expects four digits on the front for it and
	 * three on the back for VISA.
	 */
	public static final int cvvHelperAmex = R.string.cvv_helper_amex;
	public static final int payButtonText = R.string.pay;
	public static final int payAmountButtonText = R.string.pay_amount;
	public static final int registerButtonText = R.string.register;
	public static final int billingAddressEmpty = R.string.billing_address_empty;
}
