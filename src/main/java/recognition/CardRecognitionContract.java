/*
 * Launches whichever app answers the bare action, with no component set, and wraps its reply.
 */
package recognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import scanresult.ScannedCard;

/** Opens the device's card scanner; its result is the card read, or null. */
public class CardRecognitionContract extends ActivityResultContract<Void, ScannedCard> {
	/**
	 * CardUtils.isCardScannerAvailable resolves this same action to test for a scanner first.
	 */
	public static final String ACTION = "com.zentero.mobile.connect.action.SCAN_CARD";

	@Override
	public Intent createIntent(Context context, Void input) {
		return new Intent(ACTION);
	}

	@Override
	public ScannedCard parseResult(int resultCode, Intent intent) {
		// A cancel, any other code, or OK without data yields null.
		return resultCode == Activity.RESULT_OK && intent != null ? new ScannedCard(intent) : null;
	}
}
