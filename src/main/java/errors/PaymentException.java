/*
 * Checked exception wrapping a PaymentError, whose message becomes its own; the error must be
 * non-null.
 */
package errors;

public class PaymentException extends Exception {
	private final PaymentError error;

	public PaymentException(PaymentError error) {
		super(error.getMessage());
		this.error = error;
	}

	public PaymentError getError() {
		return error;
	}
}
