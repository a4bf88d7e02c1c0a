/*
 * An unchecked exception that carries an int code. The shorter constructors chain to the full one,
 * with a null cause or code 0 by default. describe gives the message and codeOf gives toString.
 */
package app.logging;

/** An error with a numeric code. */
public class CodedException extends RuntimeException {
	public final int code;

	public CodedException(Throwable cause, int code, String message) {
		super(message, cause);
		this.code = code;
	}

	public CodedException(int code, String message) {
		this(null, code, message);
	}

	public CodedException(Throwable cause, String message) {
		this(cause, 0, message);
	}

	public static String describe(Throwable t) {
		return t.getMessage();
	}

	public static String codeOf(Throwable t) {
		return t.toString();
	}
}
