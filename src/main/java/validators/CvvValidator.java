/*
 * Checks a CVV against a fixed digit count and lets an empty value through when optional.
 */
package validators;

import android.content.Context;

import com.galsatec.nas.R;

import java.util.function.Consumer;

public class CvvValidator extends Validator {
	private final int length;
	private final boolean optional;

	public CvvValidator(Context context, Consumer<String> listener, int length, boolean optional) {
		super(context, listener, R.string.error_cvv);
		this.length = length;
		this.optional = optional;
	}

	@Override
	boolean isValid(String s) {
		// With length 3, "12" fails and "123" passes.
		return s.isEmpty() ? optional : s.matches("\\d{" + length + "}");
	}
}
