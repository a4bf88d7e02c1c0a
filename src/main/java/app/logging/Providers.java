/*
 * Looks up platform digests and MACs by algorithm name and wraps them as this package's Digest and
 * Decoder. A missing algorithm becomes a CodecException carrying the platform's message. DebugLog
 * hands out the shared factory instance.
 */
package app.logging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import lombok.SneakyThrows;

/** The platform's (java.security) digests and MACs by name; an unknown name is a CodecException. */
public class Providers {
	public static final Providers factory = new Providers();

	public Digest create(String name) {
		Digest digest = new Digest();
		try {
			digest.md = MessageDigest.getInstance(name);
		} catch (NoSuchAlgorithmException e) {
			throw new CodecException(e.getMessage());
		}
		// Converts the byte length to bits; a 32-byte SHA-256 digest gives 256.
		digest.digestBits = digest.md.getDigestLength() * 8;
		return digest;
	}

	public Decoder createDecoder(String name) {
		Mac mac;
		try {
			mac = Mac.getInstance(name);
		} catch (NoSuchAlgorithmException e) {
			throw new CodecException(e.getMessage());
		}
		// Each call captures its own Mac, so decoders never share state.
		return new Decoder() {
			@Override
			public void update(byte[] in, int off, int len) {
				mac.update(in, off, len);
			}

			@Override
			@SneakyThrows
			public void setKey(byte[] key) {
				// The key spec takes the MAC's own name as its algorithm. SneakyThrows rethrows an
				// InvalidKeyException unchecked.
				mac.init(new SecretKeySpec(key, name));
			}

			@Override
			public byte[] doFinal() {
				return mac.doFinal();
			}

			@Override
			public void reset() {
				mac.reset();
			}
		};
	}
}
