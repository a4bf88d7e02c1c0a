package app.logging;

/** An algorithm that cannot be had or used. */
public class CodecException extends RuntimeException {
	public CodecException(String message) {
		super(message);
	}
}
