/*
 * A callback for a numeric status code and message, the same shape as ErrorHolder.reportStatus.
 */
package app.logging;

public interface ErrorListener {
	void reportStatus(int code, String message);
}
