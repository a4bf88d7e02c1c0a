/*
 * Keeps the scanner's reply intent and reads the card number, expiry month and expiry year from it
 * as string extras on each call.
 */
package scanresult;

import android.content.Intent;

/** A card read by the device's card scanner. */
public class ScannedCard {
	private final Intent data;

	public ScannedCard(Intent data) {
		this.data = data;
	}

	public String getCardNumber() {
		// A missing extra gives null.
		return data.getStringExtra("cardNumber");
	}

	public String getExpiryMonth() {
		return data.getStringExtra("expiryMonth");
	}

	public String getExpiryYear() {
		return data.getStringExtra("expiryYear");
	}
}
