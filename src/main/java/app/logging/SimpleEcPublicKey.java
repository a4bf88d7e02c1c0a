/*
 * Holds an elliptic-curve public key as an affine point, a parameter spec and a curve name. equals
 * and hashCode use only the coordinates and the curve name. getEncoded builds the coordinate
 * encodings with AsnEncoder and then wraps the result with KeyInfoBuilder under the curve name.
 */
package app.logging;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public class SimpleEcPublicKey
implements ECPublicKey {
    public ECPoint point;
    public ECParameterSpec params;
    public String curveName;

    public SimpleEcPublicKey(BigInteger x, BigInteger y, ECParameterSpec params, String curveName) {
        this.point = new ECPoint(x, y);
        this.params = params;
        this.curveName = curveName;
    }

    @Override
    public boolean equals(Object other) {
        // params is not compared, so two keys with equal points and curve names are equal even
        // with different spec objects, which matches hashCode.
        if (!(other instanceof SimpleEcPublicKey)) {
            return false;
        }
        SimpleEcPublicKey otherKey = (SimpleEcPublicKey)other;
        return this.point.getAffineX().equals(otherKey.point.getAffineX()) && this.point.getAffineY().equals(otherKey.point.getAffineY()) && this.curveName.equals(otherKey.curveName);
    }

    @Override
    public String getAlgorithm() {
        return EcKeyNames.ALGORITHM;
    }

    @Override
    public byte[] getEncoded() {
        AsnEncoder encoder = new AsnEncoder();
        encoder.curveParams = AsnEncoder.encodeOid(this.curveName);
        // toByteArray is big-endian two's complement, so a coordinate whose top bit is set gains a
        // leading zero byte, for example 0x80 becomes {0x00, 0x80}.
        encoder.xCoordinate = AsnEncoder.encodeField(this.point.getAffineX().toByteArray(), AsnEncoder.encodeSequence(encoder.curveParams));
        encoder.yCoordinate = AsnEncoder.encodeField(this.point.getAffineY().toByteArray(), AsnEncoder.encodeSequence(encoder.curveParams));
        byte[] keyInfo = encoder.encode(false);
        KeyInfoBuilder keyInfoBuilder = new KeyInfoBuilder();
        keyInfoBuilder.algorithmName = this.curveName;
        keyInfoBuilder.encodedKey = keyInfo;
        return keyInfoBuilder.build();
    }

    @Override
    public String getFormat() {
        return "";
    }

    @Override
    public ECParameterSpec getParams() {
        return this.params;
    }

    @Override
    public ECPoint getW() {
        return this.point;
    }

    @Override
    public int hashCode() {
        // This combines the same two parts equals checks, so equal keys get equal hashes.
        return 31 * this.point.hashCode() + this.curveName.hashCode();
    }
}
