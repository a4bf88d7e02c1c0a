package app.logging;

import java.util.Arrays;

/** Big-endian reader and writer of a byte array. */
public class BinaryBuffer {
	public final Codec codec = new Codec();
	/** The bytes written so far, or those being read. */
	public byte[] array;
	private int position;

	public BinaryBuffer() {
		this(new byte[0]);
	}

	public BinaryBuffer(byte[] bytes) {
		array = bytes;
	}

	public int readInt() {
		return readShort() << 16 | readShort();
	}

	public int readShort() {
		return (readByte() & 0xff) << 8 | readByte() & 0xff;
	}

	public byte readByte() {
		return array[position++];
	}

	public byte[] readBytes(int n) {
		byte[] bytes = new byte[n];
		System.arraycopy(array, position, bytes, 0, n);
		position += n;
		return bytes;
	}

	public void writeInt(int value) {
		codec.encode(value, grow(4), array.length - 4, 4);
	}

	public void writeShort(int value) {
		codec.encode(value, grow(2), array.length - 2, 2);
	}

	public void writeByte(byte value) {
		grow(1)[array.length - 1] = value;
	}

	public void writeBytes(byte[] bytes) {
		System.arraycopy(bytes, 0, grow(bytes.length), array.length - bytes.length, bytes.length);
	}

	public void write(byte[] bytes) {
		writeBytes(bytes);
	}

	public byte[] toByteArray() {
		return array.clone();
	}

	private byte[] grow(int n) {
		return array = Arrays.copyOf(array, array.length + n);
	}

	public static class Codec {
		/** Writes the low len bytes of value into a at off, most significant first. */
		public void encode(int value, byte[] a, int off, int len) {
			for (int i = off + len - 1; i >= off; i--, value >>= 8) a[i] = (byte) value;
		}
	}
}
