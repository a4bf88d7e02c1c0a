/*
 * Checks a card number's digits, its length and, when enabled, its Luhn sum.
 */
package validators;

import android.content.Context;

import com.galsatec.nas.R;

import java.util.function.Consumer;

public class CardNumberValidator extends Validator {
	private final int length;
	private final boolean luhn;

	/** A length of 0 allows 12 to 19 digits. */
	public CardNumberValidator(Context context, Consumer<String> listener, int length, boolean luhn) {
		super(context, listener, R.string.error_card_number);
		this.length = length;
		this.luhn = luhn;
	}

	@Override
	boolean isValid(String s) {
		int n = s.length();
		// Digits are tested first, so luhnSum never meets another character.
		return s.matches("\\d+") && (length == 0 ? n >= 12 && n <= 19 : n == length) && (!luhn || luhnSum(s) % 10 == 0);
	}

	private static int luhnSum(String s) {
		int sum = 0;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(s.length() - 1 - i) - '0';
			// Digits from the right alternate plain and doubled, with 9 taken off a doubled value
			// over 9. For example, 59 gives 9 + 1 = 10, which passes.
			sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
		}
		return sum;
	}
}
