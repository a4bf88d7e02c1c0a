/*
 * Wraps a platform MessageDigest in md, which Providers.create fills in. update, digest, finish
 * and reset go straight to it, and transform only feeds its input to update.
 */
package app.logging;

import java.security.MessageDigest;

/** A platform message digest. */
public class Digest {
	public byte[] result;
	public int resultCode;
	public int digestBits;
	MessageDigest md;

	public void update(byte[] in, int off, int len) {
		md.update(in, off, len);
	}

	public void transform(byte[] in, int off, int len, byte[] out, int outOff) {
		update(in, off, len);
	}

	public byte[] digest(byte[] in) {
		return md.digest(in);
	}

	public byte[] finish() {
		return md.digest();
	}

	public void reset() {
		md.reset();
	}
}
