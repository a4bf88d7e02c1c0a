/*
 * A keyed digest whose finish runs doFinal and whose feed runs setKey; Providers builds one over a
 * platform Mac.
 */
package app.logging;

/** A keyed digest (MAC). */
public abstract class Decoder extends Digest {
	public byte[] key;
	public int outputBits;
	public byte[] macOutput;

	public abstract void setKey(byte[] key);

	public abstract byte[] doFinal();

	public void feed(byte[] key) {
		setKey(key);
	}

	@Override
	public byte[] finish() {
		return doFinal();
	}
}
