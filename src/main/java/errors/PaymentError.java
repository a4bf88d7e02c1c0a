/*
 * Serializable error that holds only a message, so it can travel in result intents.
 */
package errors;

public class PaymentError implements java.io.Serializable {
	private final String message;

	public PaymentError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
