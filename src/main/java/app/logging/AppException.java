/*
 * A CodedException that passes its cause, code and message straight through.
 */
package app.logging;

public class AppException extends CodedException {
	public AppException(Throwable cause, int code, String message) {
		super(cause, code, message);
	}
}
