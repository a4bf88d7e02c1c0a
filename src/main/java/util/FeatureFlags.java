package util;

public final class FeatureFlags {
	/** card.io's scanner is on the class path. */
	public static boolean cardIoAvailable = has("io.card.payment.CardIOActivity");
	/** Use the alternative scan icon where the device has no camera. */
	public static boolean alternativeScanIcon;

	private static boolean has(String name) {
		try {
			Class.forName(name, false, FeatureFlags.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
