package scanner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import recognition.CardRecognitionContract;

public final class CardUtils {
	/** The device has an app that answers the card scanner's intent. */
	public static boolean isCardScannerAvailable(Context context) {
		return new Intent(CardRecognitionContract.ACTION).resolveActivity(context.getPackageManager()) != null;
	}

	/** The device has a camera to scan with. */
	public static boolean hasScanSupport(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}
}
