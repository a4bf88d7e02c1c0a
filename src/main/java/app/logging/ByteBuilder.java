/*
 * A growable in-memory byte sink; clear empties it and append writes whole arrays.
 */
package app.logging;

import java.io.ByteArrayOutputStream;

public class ByteBuilder extends ByteArrayOutputStream {
	public void clear() {
		reset();
	}

	public void append(byte[] bytes) {
		write(bytes, 0, bytes.length);
	}
}
