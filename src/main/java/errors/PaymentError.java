package errors;

public class PaymentError {
	private final String message;

	public PaymentError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
