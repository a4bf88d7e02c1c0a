/*
 * Sends an error with its throwable to Android's Log.e under the caller's tag.
 */
package util;

import android.util.Log;

public final class Logger {
	public static void error(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}
}
