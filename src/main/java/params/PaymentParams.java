/*
 * Carries one card payment. The constructor fixes the checkout id, brand and card fields, and it
 * throws PaymentException when the checkout id or brand is null. The optional extras (storing
 * details, custom parameters, phone, installments) are set afterwards through setters or the
 * public fields.
 */
package params;

import errors.PaymentError;
import errors.PaymentException;

import java.util.Map;

/** A card payment as the form gives it for the checkout. */
public class PaymentParams {
	/**
	 * Only checkoutId and brand are checked, so the card fields may be null, as with an empty CVV.
	 */
	public final String checkoutId, brand, number, holder, expiryMonth, expiryYear, cvv;
	public boolean storePaymentDetails;
	public Map<String, String> customParameters;
	public String phoneCountryCode, phoneNumber;
	/**
	 * Boxed, so it stays null until a count is set.
	 */
	public Integer numberOfInstallments;

	public PaymentParams(String checkoutId, String brand, String number, String holder,
	                     String expiryMonth, String expiryYear, String cvv) throws PaymentException {
		if (checkoutId == null || brand == null) {
			throw new PaymentException(new PaymentError("Checkout id and brand are required"));
		}
		this.checkoutId = checkoutId;
		this.brand = brand;
		this.number = number;
		this.holder = holder;
		this.expiryMonth = expiryMonth;
		this.expiryYear = expiryYear;
		this.cvv = cvv;
	}

	public void setStorePaymentDetails(boolean store) {
		storePaymentDetails = store;
	}

	public void setCustomParameters(Map<String, String> parameters) {
		customParameters = parameters;
	}

	public void setPhoneCountryCode(String code) {
		phoneCountryCode = code;
	}

	public void setPhoneNumber(String number) {
		phoneNumber = number;
	}

	public void setNumberOfInstallments(Integer count) {
		numberOfInstallments = count;
	}
}
