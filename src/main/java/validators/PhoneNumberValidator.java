/*
 * Accepts six to fifteen digits and nothing else, so empty input or separators fail.
 */
package validators;

import android.content.Context;

import com.galsatec.nas.R;

import java.util.function.Consumer;

public class PhoneNumberValidator extends Validator {
	public PhoneNumberValidator(Context context, Consumer<String> listener) {
		super(context, listener, R.string.error_phone_number);
	}

	@Override
	boolean isValid(String s) {
		return s.matches("\\d{6,15}");
	}
}
