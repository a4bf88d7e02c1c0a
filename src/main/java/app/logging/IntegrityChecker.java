/*
 * Runs a fixed series of device and app integrity checks once and turns each failed check into an
 * Alert. buildAlerts calls DeviceChecks for root, hook and emulator detection, and compares the
 * running package's signing certificates against a configured digest. The constructor stores the
 * resulting list, so the checks run when the object is created. buildAlerts also writes
 * DeviceChecks.signatureCheckRequired, a static flag that other code can read after this call.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import alerts.Alert;

public final class IntegrityChecker {
    /**
     * Each check name becomes the first argument of its Alert and identifies which check raised
     * it.
     */
    public static final String rootCheckName = StringDecoder.decode("", 0, 4, 24);
    public static final String signatureCheckName = StringDecoder.decode("", 4, 4, 86);
    public static final String hookCheckName = StringDecoder.decode("", 8, 4, 36);
    public static final String emulatorCheckName = StringDecoder.decode("", 12, 4, 47);
    public static final String unusedCheckName = StringDecoder.decode("", 16, 4, 27);
    /**
     * Filled once by the constructor, with alerts in check order: root, signature, hook, emulator.
     */
    public final List<Alert> alerts;

    public IntegrityChecker(Context context, IntegrityConfig integrityConfig) {
        alerts = buildAlerts(context, integrityConfig);
    }

    public static List<Alert> buildAlerts(Context context, IntegrityConfig integrityConfig) {
        boolean isSignatureValid = false;
        String appSignatureHash = integrityConfig.signatureHash;
        List<String> restrictedPackages = integrityConfig.restrictedPackages;
        List<String> restrictedInstallers = integrityConfig.restrictedInstallers;
        List<Alert> result = new ArrayList<>();

        if (DeviceChecks.isRooted(context, true)) {
            result.add(new Alert(
                    rootCheckName,
                    StringDecoder.decode("", 20, 21, 54),
                    Alert.Severity.HIGH
            ));
        }

        // The result is stored in a static field on DeviceChecks rather than a local, so it stays
        // visible after this method returns.
        DeviceChecks.signatureCheckRequired = DeviceChecks.isSignatureCheckRequired(context, restrictedPackages, integrityConfig.signatureCheckOption);

        // The signature comparison runs only on a non-emulator, when the check is required and the
        // app was not installed from one of the configured installers. In every other case
        // isSignatureValid stays false.
        if (!DeviceChecks.isEmulator(context) && DeviceChecks.signatureCheckRequired && !DeviceChecks.isInstalledFrom(context, restrictedInstallers)) {
            if (appSignatureHash == null || appSignatureHash.length() == 0) {
                isSignatureValid = false;
            } else {
                // Lowercasing with a fixed locale keeps the comparison independent of the device
                // language.
                appSignatureHash = appSignatureHash.replace("", "").toLowerCase(Locale.US);
                isSignatureValid = false;
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Signature[] signatures = null;
                    // If the package lookup throws NameNotFoundException, signatures stays null
                    // and the loop is skipped, which leaves the signature invalid.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            SigningInfo si = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                            // With a single signer the certificate history is used, so a match
                            // against any earlier certificate from a key rotation also counts.
                            // With several signers only the current ones are checked.
                            signatures = si.hasMultipleSigners() ?
                                    si.getApkContentsSigners() : si.getSigningCertificateHistory();
                        } else {
                            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                            signatures = packageInfo.signatures;
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }

                    if (signatures != null) {
                        // Compare the configured digest against each signing certificate's digest
                        for (Signature signature : signatures) {
                            // A NoSuchAlgorithmException skips only the current certificate, which
                            // then counts as not matching.
                            try {
                                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("", 1581, 7, 78));
                                byte[] cert = signature.toByteArray();

                                // The digest covers the full encoded certificate returned by
                                // toByteArray.
                                byte[] publicKey = md.digest(cert);
                                // The capacity allows two characters per digest byte, for example
                                // 64 for a 32-byte digest.
                                StringBuilder hexString = new StringBuilder(2 * publicKey.length);
                                for (byte b : publicKey) {
                                    String appendString = StringDecoder.decode("", 428, 4, 19);
                                    hexString.append(String.format(appendString, b));
                                }

                                // Equality is exact and case-sensitive. Only the configured side
                                // was lowercased, so the built string must use the same case and
                                // format. One matching certificate is enough.
                                if (appSignatureHash.equals(hexString.toString())) {
                                    isSignatureValid = true;
                                    break;
                                }
                            } catch (NoSuchAlgorithmException ignored) {
                            }
                        }
                        if (!isSignatureValid) {
                            DeviceChecks.log("");
                        }
                    }
                }
            }
        }

        // Raised unless a matching signing certificate was found, including when the check was skipped
        if (!isSignatureValid) {
            result.add(new Alert(
                    signatureCheckName,
                    StringDecoder.decode("", 41, 43, 94),
                    Alert.Severity.HIGH
            ));
        }

        if (DeviceChecks.isHooked()) {
            result.add(new Alert(
                    hookCheckName,
                    StringDecoder.decode("", 84, 41, 2),
                    Alert.Severity.HIGH
            ));
        }

        // The emulator result is queried again here. This is the only alert raised at MEDIUM
        // rather than HIGH severity.
        if (DeviceChecks.isEmulator(context)) {
            result.add(new Alert(
                    emulatorCheckName,
                    StringDecoder.decode("", 125, 34, 98),
                    Alert.Severity.MEDIUM
            ));
        }

        // The list is empty only when every check passes, which includes a successful signature
        // match.
        return result;
    }

}
