/*
 * Checks a month and four-digit year typed with any separators; FORMAT mode skips the comparison
 * with the current month.
 */
package validators;

import android.content.Context;

import checkout.ExpiryDateValidationMode;

import com.galsatec.nas.R;

import java.time.YearMonth;
import java.util.function.Consumer;

public class ExpiryDateValidator extends Validator {
	private final boolean required;
	private final ExpiryDateValidationMode mode;

	public ExpiryDateValidator(Context context, Consumer<String> listener, boolean required, ExpiryDateValidationMode mode) {
		super(context, listener, R.string.error_expiry);
		this.required = required;
		this.mode = mode;
	}

	/** Month of "MM / YYYY", or null. */
	public static String parseMonth(String expiry) {
		// Non-digits are stripped: "12 / 2099" gives "122099", so the month is "12" and the year
		// is "2099".
		String d = expiry.replaceAll("\\D", "");
		return d.length() >= 2 ? d.substring(0, 2) : null;
	}

	public static String parseYear(String expiry) {
		String d = expiry.replaceAll("\\D", "");
		return d.length() > 2 ? d.substring(2) : null;
	}

	@Override
	boolean isValid(String s) {
		if (s.isEmpty()) return !required;
		// Exactly six digits are required, which also keeps both parseInt calls from failing.
		if (!s.replaceAll("\\D", "").matches("\\d{6}")) return false;
		int month = Integer.parseInt(parseMonth(s));
		// The current month still passes. "012000" fails here unless the mode is FORMAT.
		return month >= 1 && month <= 12 && (mode == ExpiryDateValidationMode.FORMAT
				|| !YearMonth.of(Integer.parseInt(parseYear(s)), month).isBefore(YearMonth.now()));
	}
}
