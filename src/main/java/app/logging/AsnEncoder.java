package app.logging;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.spec.ECParameterSpec;
import lombok.SneakyThrows;

/** DER pieces of an EC public key. */
public class AsnEncoder {
	public byte[] curveParams;
	public byte[] xCoordinate;
	public byte[] yCoordinate;

	/** The uncompressed point: 04 X Y. */
	public byte[] encode(boolean compressed) {
		return concat(new byte[] {4}, xCoordinate, yCoordinate);
	}

	public static byte[] encodeOid(String oid) {
		String[] arcs = oid.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i < arcs.length; i++) {
			int v = i == 1 ? Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]) : Integer.parseInt(arcs[i]);
			for (int s = 28; s > 0; s -= 7) {
				if (v >>> s != 0) out.write(v >>> s & 0x7f | 0x80);
			}
			out.write(v & 0x7f);
		}
		return der(6, out.toByteArray());
	}

	/** The byte length of the field of the curve that these DER parameters name (the platform's curves). */
	@SneakyThrows
	public static int encodeSequence(byte[] curveParams) {
		AlgorithmParameters parameters = AlgorithmParameters.getInstance(EcKeyNames.ALGORITHM);
		parameters.init(curveParams);
		return (parameters.getParameterSpec(ECParameterSpec.class).getCurve().getField().getFieldSize() + 7) / 8;
	}

	/** An unsigned big-endian value at the field's length. */
	public static byte[] encodeField(byte[] value, int length) {
		byte[] out = new byte[length];
		int n = Math.min(length, value.length);
		System.arraycopy(value, value.length - n, out, length - n, n);
		return out;
	}

	/** A DER element; EC keys stay under 256 bytes. */
	static byte[] der(int tag, byte[]... parts) {
		byte[] value = concat(parts);
		int n = value.length;
		return concat(n < 128 ? new byte[] {(byte) tag, (byte) n} : new byte[] {(byte) tag, (byte) 0x81, (byte) n}, value);
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) out.write(part, 0, part.length);
		return out.toByteArray();
	}
}
