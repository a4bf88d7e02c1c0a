package form;

import brands.BrandsValidation;

import org.json.JSONObject;

/** A checkout as the payment server holds it. */
public class CheckoutInfo {
	private final double amount;
	private final String currency, endpoint;
	public final BrandsValidation validation;

	public CheckoutInfo(JSONObject o) {
		amount = o.optDouble("amount", 0);
		currency = o.optString("currency", null);
		endpoint = o.optString("endpoint");
		validation = new BrandsValidation(o.optJSONObject("brands"));
	}

	public double getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	/** Where its payment goes: /payment, /registration or /omnitoken. */
	public String getEndpoint() {
		return endpoint;
	}
}
