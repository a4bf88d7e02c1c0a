package app.logging;

/** X.509 SubjectPublicKeyInfo of an EC point on a named curve. */
public class KeyInfoBuilder {
	public String algorithmName;
	public byte[] encodedKey;

	public byte[] build() {
		byte[] ecPublicKey = AsnEncoder.encodeOid("1.2.840.10045.2.1");
		byte[] algorithm = AsnEncoder.der(0x30, ecPublicKey, AsnEncoder.encodeOid(algorithmName));
		return AsnEncoder.der(0x30, algorithm, AsnEncoder.der(3, new byte[1], encodedKey));
	}
}
