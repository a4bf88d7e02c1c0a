package app.logging;

import java.security.MessageDigest;
import lombok.SneakyThrows;

/** A platform message digest whose result is kept current by update. */
public class Digest {
	public byte[] result;
	public int resultCode;
	public int digestBits;
	MessageDigest md;

	@SneakyThrows
	public void update(byte[] in, int off, int len) {
		md.update(in, off, len);
		result = ((MessageDigest) md.clone()).digest();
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
