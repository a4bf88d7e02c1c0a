/*
 * Accepts a calling code of one to three digits and nothing else, so empty input fails.
 */
package validators;

import android.content.Context;

import com.galsatec.nas.R;

import java.util.function.Consumer;

public class PhoneCodeValidator extends Validator {
	public PhoneCodeValidator(Context context, Consumer<String> listener) {
		super(context, listener, R.string.error_phone_code);
	}

	@Override
	boolean isValid(String s) {
		return s.matches("\\d{1,3}");
	}
}
