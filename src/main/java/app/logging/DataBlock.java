package app.logging;

public class DataBlock {
static {
	StringDecoder.decode("", 0,
		24, 107);
}

/**
 * Length of the data block in bytes.
 */
public int length = 0;

/**
 * Major version of the data format.
 */
public int versionMajor = 0;

/**
 * Minor version of the data format.
 */
public int versionMinor = 0;

/**
 * Flags. Meaning of them depends on the data format.
 */
public int flags = 0;

/**
 * Data of the block as a byte array.
 */
public byte [] data = null;

public void parse(byte [] packet) {
	BinaryBuffer buffer = new BinaryBuffer(packet);
	length = buffer.readInt();
	versionMajor = buffer.readByte() & 0xff;
	versionMinor = buffer.readByte() & 0xff;
	flags = buffer.readShort();
	if (length < 0 || length > packet.length) {
		throw new IllegalArgumentException("Invalid data block length: " + length);
	}
	data = buffer.readBytes(length);
}

public byte [] toBytes() {
	BinaryBuffer buffer = new BinaryBuffer();
	buffer.writeInt(0); // placeholder for the length, filled in below
	buffer.writeByte((byte)versionMajor);
	buffer.writeByte((byte)versionMinor);
	buffer.writeShort(flags);
	if (data != null) buffer.writeBytes(data);
	int datalen = (data != null) ? data.length : 0;
	// write the data length into the first 4 bytes
	buffer.codec.encode(datalen, buffer.array, 0, 4);
	return buffer.toByteArray();
}
}
