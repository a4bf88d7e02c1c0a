/*
 * Accepts 2 to 128 letters, spaces, dots, apostrophes or hyphens; an empty name or any digit
 * fails.
 */
package validators;

import android.content.Context;

import com.galsatec.nas.R;

import java.util.function.Consumer;

public class CardHolderValidator extends Validator {
	public CardHolderValidator(Context context, Consumer<String> listener) {
		super(context, listener, R.string.error_holder);
	}

	@Override
	boolean isValid(String s) {
		return s.matches("[\\p{L} .'-]{2,128}");
	}
}
