/*
 * Robolectric tests for block byte round trips, an EC public key read back by the platform
 * KeyFactory, IntegrityChecker alerts, and HmacEngine checked against the platform Mac. In the
 * integrity test, several things carry over from one checker to the next: the fake package
 * manager, the Build values, Environment's root folder and the static
 * DeviceChecks.signatureCheckRequired. Its steps therefore depend on their order.
 */
package app.logging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import alerts.Alert;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Environment;
import java.io.File;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.*;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dataBlock() {
		DataBlock block = new DataBlock(), read = new DataBlock();
		block.versionMajor = 1;
		block.versionMinor = 2;
		block.flags = 0x0102;
		block.data = "abc".getBytes();
		read.parse(block.toBytes());
		// length comes back as 3, the byte count of "abc", though it was never set on block.
		assertEquals(List.of(3, 1, 2, 0x0102, "abc"), List.of(read.length, read.versionMajor, read.versionMinor, read.flags, new String(read.data)));
		// read still holds "abc" from the first parse, so a zero-length result shows that parse
		// replaces the old data and gives an empty array, not null.
		read.parse(new DataBlock().toBytes());
		assertEquals(0, read.data.length);
		byte[] bad = block.toBytes();
		// The same reader that just succeeded must reject these bytes once index 3 holds 12.
		bad[3] = 12;
		assertThrows(IllegalArgumentException.class, () -> read.parse(bad));
	}

	@Test
	public void paddedDataBlock() {
		PaddedDataBlock block = new PaddedDataBlock(), read = new PaddedDataBlock();
		block.payload = "xy".getBytes();
		block.padding = 3;
		read.parse(block.toBytes());
		// toBytes fills data with the padding count, then the payload, then that many zero bytes.
		assertArrayEquals(new byte[] {3, 'x', 'y', 0, 0, 0}, block.data);
		// The bit with value 8 in versionMinor marks the block as padded after the round trip.
		assertEquals(List.of(8, 3, "xy"), List.of(read.versionMinor & 8, read.padding, new String(read.payload)));
		block = new PaddedDataBlock();
		block.payload = "xy".getBytes();
		read = new PaddedDataBlock();
		read.parse(block.toBytes());
		assertEquals("xy", new String(read.payload));
		DataBlock raw = new DataBlock();
		// Setting that bit by hand makes a plain block parse as padded. Its count byte 2 asks for
		// more bytes than the single 'x' after it, so parse must throw AppException.
		raw.versionMinor = 8;
		raw.data = new byte[] {2, 'x'};
		assertThrows(AppException.class, () -> new PaddedDataBlock().parse(raw.toBytes()));
	}

	@Test
	public void ecKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		ECPublicKey other = (ECPublicKey) generator.generateKeyPair().getPublic();
		ECParameterSpec spec = other.getParams();
		EllipticCurve curve = spec.getCurve();
		// The loop tries x = 2, 3 and so on. For each it takes x cubed plus a times x plus b mod
		// p, and keeps the candidate root rhs^((p+1)/4) only when its square gives rhs back.
		BigInteger p = ((ECFieldFp) curve.getField()).getP(), x = BigInteger.ONE, y, rhs;
		do { // a point with a one-byte x
			x = x.add(BigInteger.ONE);
			rhs = x.pow(3).add(curve.getA().multiply(x)).add(curve.getB()).mod(p);
			y = rhs.modPow(p.add(BigInteger.ONE).shiftRight(2), p);
		} while (!y.pow(2).mod(p).equals(rhs));
		y = y.testBit(255) ? y : p.subtract(y); // top bit set: toByteArray() has a leading zero
		// With a one-byte x, getting the same point back from the platform KeyFactory shows that
		// getEncoded writes short coordinates at full length.
		SimpleEcPublicKey key = new SimpleEcPublicKey(x, y, spec, "1.2.840.10045.3.1.7");
		ECPublicKey read = (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(key.getEncoded()));
		assertEquals(new ECPoint(x, y), read.getW());
		assertEquals("EC", key.getAlgorithm());
		SimpleEcPublicKey same = new SimpleEcPublicKey(x, y, spec, "1.2.840.10045.3.1.7");
		// Keys built from the same point, spec and OID string are equal and have equal hash codes;
		// a different point is not equal.
		assertEquals(List.of(key, key.hashCode()), List.of(same, same.hashCode()));
		assertNotEquals(key, new SimpleEcPublicKey(other.getW().getAffineX(), other.getW().getAffineY(), spec, "1.2.840.10045.3.1.7"));
	}

	@Test
	public void integrity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		IntegrityConfig config = new IntegrityConfig();
		config.signatureHash = "00";
		String s = IntegrityChecker.signatureCheckName, h = IntegrityChecker.hookCheckName;
		// In the default test environment the checker raises the signature and hook alerts, in
		// that order.
		assertEquals(List.of(s, h), names(new IntegrityChecker(context, config).alerts));
		// The checker sets this static flag, and it stays false here with nothing restricted
		// configured.
		assertFalse(DeviceChecks.signatureCheckRequired);
		PackageInfo restricted = new PackageInfo();
		restricted.packageName = "restricted.app";
		shadowOf(context.getPackageManager()).installPackage(restricted);
		context.getPackageManager().setInstallerPackageName(context.getPackageName(), "store");
		config.restrictedPackages = List.of("restricted.app");
		config.restrictedInstallers = List.of("store");
		// With the restricted package installed and these Build values, the list grows to four,
		// with root first and emulator last.
		ShadowBuild.setTags("test-keys");
		ShadowBuild.setHardware("ranchu");
		List<Alert> alerts = new IntegrityChecker(context, config).alerts;
		assertEquals(List.of(IntegrityChecker.rootCheckName, s, h, IntegrityChecker.emulatorCheckName), names(alerts));
		// The emulator alert is reported at MEDIUM severity.
		assertEquals(Alert.Severity.MEDIUM, alerts.get(3).severity);
		assertTrue(DeviceChecks.signatureCheckRequired);
		// reset clears the Build values, so the later checkers run without them.
		ShadowBuild.reset();
		new IntegrityChecker(context, config);
		assertTrue(ShadowLog.getLogsForTag("DeviceChecks").isEmpty()); // restricted installer: no comparison
		config.restrictedInstallers = List.of();
		// With no restricted installer left, the signature is compared. A signing certificate is
		// supplied, the comparison is logged under DeviceChecks, and the alerts stay signature and
		// hook.
		SigningInfo signing = new SigningInfo();
		shadowOf(signing).setSignatures(new Signature[] {new Signature("01")});
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signingInfo = signing;
		assertEquals(List.of(s, h), names(new IntegrityChecker(context, config).alerts));
		assertFalse(ShadowLog.getLogsForTag("DeviceChecks").isEmpty());
		// Points the Android root at the temporary folder; an xbin/su file there brings the root
		// alert back first.
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", tmp.getRoot());
		tmp.newFolder("xbin");
		tmp.newFile("xbin/su");
		assertEquals(IntegrityChecker.rootCheckName, new IntegrityChecker(context, config).alerts.get(0).name);
		// Clearing the installer and restricted packages leaves signatureCheckOption as what sets
		// the flag to true.
		context.getPackageManager().setInstallerPackageName(context.getPackageName(), null);
		config.restrictedPackages = List.of();
		config.signatureCheckOption = true; // no restricted package: the option decides
		new IntegrityChecker(context, config);
		assertTrue(DeviceChecks.signatureCheckRequired);
	}

	@Test
	public void codecs() throws Exception {
		// Without the helper's override, constructing with SHA-256 and a null key throws
		// CodecException; through the helper, an unknown digest name does too.
		assertThrows(CodecException.class, () -> new HmacEngine("SHA-256", null) {});
		assertThrows(CodecException.class, () -> hmac("none", null));
		// StreamCodec with null arguments throws a CodedException carrying code 101.
		assertEquals(101, assertThrows(CodedException.class, () -> new StreamCodec(null, null)).code);
		// A 100-byte key exceeds the 64-byte SHA-256 block and the 140-byte message spans several
		// blocks. Matching HmacSHA256 therefore shows the engine hashes long keys and handles
		// multi-block input.
		byte[] key = new byte[100], message = "message".repeat(20).getBytes();
		key[0] = 1;
		HmacEngine hmac = hmac("SHA-256", key);
		hmac.update(message, 0, message.length);
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		assertArrayEquals(mac.doFinal(message), hmac.doFinal());
	}

	// past the hidden names: a platform digest by its own name
	static HmacEngine hmac(String digest, byte[] key) {
		// Anonymous subclass whose configureBlockSize sets ipad and opad to 64-byte arrays, the
		// SHA-256 block size, whatever algorithm is passed.
		return new HmacEngine(digest, key) {
			@Override
			public void configureBlockSize(String algorithm) {
				ipad = new byte[64];
				opad = new byte[64];
			}
		};
	}

	/**
	 * Alert names in list order, so assertions check order as well as content.
	 */
	static List<String> names(List<Alert> alerts) {
		List<String> names = new ArrayList<>();
		for (Alert alert : alerts) names.add(alert.name);
		return names;
	}
}
