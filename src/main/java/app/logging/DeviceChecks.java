/*
 * Static checks of the device: su binaries in known places, a test-keys build, loadable
 * hooking-framework classes, emulator build properties, the installing package, and whether any
 * listed package is installed. Each check returns a boolean, and the lookups catch their own
 * not-found exceptions instead of passing them on. log writes a warning under the DeviceChecks
 * tag.
 */
package app.logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import java.io.File;
import java.util.List;

/** What the device shows: root, hooking, emulator, installer. */
public final class DeviceChecks {
	public static boolean signatureCheckRequired;

	public static boolean isRooted(Context context, boolean checkTags) {
		for (String su : new String[] {"bin/su", "xbin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"}) {
			// Relative entries resolve under the system root directory, so "bin/su" becomes a path
			// below it. Absolute entries get a null parent and stand as written.
			if (new File(su.startsWith("/") ? null : Environment.getRootDirectory(), su).exists()) return true;
		}
		// The test-keys build tag counts only when checkTags is true.
		return checkTags && Build.TAGS.contains("test-keys");
	}

	public static boolean isHooked() {
		for (String name : new String[] {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
			try {
				// Passing false loads the class without running its static initializer; a loadable
				// class is enough to answer true.
				Class.forName(name, false, DeviceChecks.class.getClassLoader());
				return true;
			} catch (ClassNotFoundException ignored) {
			}
		}
		return false;
	}

	public static boolean isEmulator(Context context) {
		// Any single one of these seven build markers counts as an emulator.
		return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.contains("sdk")
				|| Build.MANUFACTURER.contains("Genymotion");
	}

	@SuppressWarnings("deprecation")
	public static boolean isInstalledFrom(Context context, List<String> installers) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// A null installer gives false, whatever the list holds.
		return installer != null && installers.contains(installer);
	}

	public static boolean isSignatureCheckRequired(Context context, List<String> restrictedPackages, boolean option) {
		for (String name : restrictedPackages) {
			try {
				context.getPackageManager().getPackageInfo(name, 0);
				// The first installed restricted package answers true; with an empty list or none
				// installed, the caller's option decides.
				return true;
			} catch (PackageManager.NameNotFoundException ignored) {
			}
		}
		return option;
	}

	public static void log(String message) {
		Log.w("DeviceChecks", message);
	}
}
