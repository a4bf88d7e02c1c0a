/*
 * An activity-result contract for the card.io scanner. createIntent starts CardIOActivity and also
 * asks for the expiry date. parseResult takes the scan-result extra from the returned intent and
 * ignores the result code. A null intent or a missing extra gives null.
 */
package checkout;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/** Opens card.io's scanner; its result is the card read, or null. */
public class CardIoContract extends ActivityResultContract<Void, CreditCard> {
	@Override
	public Intent createIntent(Context context, Void input) {
		return new Intent(context, CardIOActivity.class).putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
	}

	@Override
	public CreditCard parseResult(int resultCode, Intent intent) {
		return intent != null ? intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT) : null;
	}
}
