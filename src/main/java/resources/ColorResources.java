/*
 * Holds the billing address colour ids for the filled, empty and invalid states.
 */
package resources;

import com.galsatec.nas.R;

public final class ColorResources {
	public static final int billingAddressFilled = R.color.billing_address_filled;
	public static final int billingAddressEmpty = R.color.billing_address_empty;
	public static final int billingAddressInvalid = R.color.billing_address_invalid;
}
