package validators;

import android.content.Context;

import java.util.function.Consumer;

/** Checks a field's value and reports its error text, or null when valid, to the listener. */
public abstract class Validator {
	private final Context context;
	private final Consumer<String> listener;
	private final int error;

	Validator(Context context, Consumer<String> listener, int error) {
		this.context = context;
		this.listener = listener;
		this.error = error;
	}

	public boolean validate(String input) {
		boolean valid = isValid(input);
		listener.accept(valid ? null : context.getString(error));
		return valid;
	}

	abstract boolean isValid(String input);
}
