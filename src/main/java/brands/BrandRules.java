/*
 * One brand's card-entry rules, read from a JSON object with defaults for missing keys. The
 * no-argument constructor gives the default rules that BrandsValidation falls back to. matches
 * tests the brand's regex against the start of a card number.
 */
package brands;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** A brand's card rules as the checkout gives them; the defaults apply when no brand is known. */
public class BrandRules implements Serializable {
	private String pattern;
	private String mask = "#### #### #### #### ###";
	/** Number of digits; 0 allows 12 to 19. */
	private int length;
	private boolean luhn = true;
	private CardRequirement cvv = CardRequirement.REQUIRED;
	private int cvvLength = 3;
	private boolean expiry = true;
	private boolean phone;

	public BrandRules() {
	}

	public BrandRules(JSONObject o) {
		pattern = o.optString("pattern", null);
		mask = o.optString("mask", mask);
		// A missing length reads as 0, the any-length case.
		length = o.optInt("length");
		luhn = o.optBoolean("luhn", true);
		// The string must name an enum constant exactly; "optional" in lowercase throws
		// IllegalArgumentException.
		cvv = CardRequirement.valueOf(o.optString("cvv", cvv.name()));
		cvvLength = o.optInt("cvvLength", cvvLength);
		expiry = o.optBoolean("expiry", true);
		phone = o.optBoolean("phone");
	}

	boolean matches(String number) {
		// lookingAt anchors only the start, so the pattern "4" matches "4111111111111111". A brand
		// without a pattern matches nothing, and the pattern is recompiled on each call.
		return pattern != null && Pattern.compile(pattern).matcher(number).lookingAt();
	}

	public String getCardNumberMask() {
		return mask;
	}

	public int getCardNumberLength() {
		return length;
	}

	public boolean isLuhnCheckRequired() {
		return luhn;
	}

	public CardRequirement getCvvMode() {
		return cvv;
	}

	public int getCvvLength() {
		return cvvLength;
	}

	public boolean isExpiryDateRequired() {
		return expiry;
	}

	public boolean isMobilePhoneRequired() {
		return phone;
	}
}
