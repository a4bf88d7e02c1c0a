package app.logging;

public class PaddedDataBlock extends DataBlock {

	public int padding = 0;
	public byte[] payload = null;

	/**
	 * Determine if the first bit of version minor is set.
	 */
	public boolean isBitOneSet() {
		return (versionMinor & 1) == 1;
	}

	/**
	 * Parse the data block; when flag 8 of version minor is set, a padding length byte precedes the payload.
	 */
	@Override
	public void parse(final byte[] packet) {
		super.parse(packet);

		BinaryBuffer buffer = new BinaryBuffer(data);

		int size = length;
		if ((versionMinor & 8) == 8) {
			padding = 0xFF & buffer.readByte();
			size -= 1;
			size -= padding;
			if (padding >= length) {
				throw new AppException(null, 1,
						StringCipher.decode("",
						24, 50, 101) + padding
						+ StringCipher.decode("",
						74, 19, 104) + size + "");
			}
		}
		payload = buffer.readBytes(size);
	}

	/**
	 * Serialize the payload, prefixed by the padding length and followed by zero padding when padding is set.
	 */
	@Override
	public byte[] toBytes() {
		BinaryBuffer buffer = new BinaryBuffer();

		if (padding > 0) {
			buffer.writeByte((byte) padding);
			versionMinor |= 8;
		}

		buffer.write(payload);

		if (padding > 0) {
			buffer.write(new byte[padding]);
		}

		versionMajor = 0;
		data = buffer.toByteArray();
		return super.toBytes();
	}
}
