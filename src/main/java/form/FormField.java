package form;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.util.function.Consumer;

import validators.Validator;

/** One input of the card form: its input type, mask, max length, validator and text listener. */
public class FormField implements TextWatcher {
	private final EditText editText;
	private String mask;
	private int maxLength;
	private Validator validator;
	private Consumer<String> textListener;
	private boolean valid;
	private boolean formatting;

	public FormField(EditText editText, int inputType) {
		this.editText = editText;
		editText.setInputType(inputType);
		editText.addTextChangedListener(this);
	}

	public FormField setMask(String mask) {
		this.mask = mask;
		// The key listener lets the mask's own characters through; the keyboard stays as it was.
		int inputType = editText.getInputType();
		editText.setKeyListener(DigitsKeyListener.getInstance("0123456789" + mask.replace("#", "")));
		editText.setRawInputType(inputType);
		return this;
	}

	public FormField setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		return this;
	}

	public FormField setValidator(Validator validator) {
		this.validator = validator;
		return this;
	}

	public FormField setOnTextChangedListener(Consumer<String> listener) {
		textListener = listener;
		return this;
	}

	/** Formats the current text anew, as after a change of mask. */
	public void apply() {
		formatting = true;
		editText.getText().replace(0, editText.length(), format(editText.getText().toString()));
		formatting = false;
	}

	public void validate() {
		valid = validator == null || validator.validate(getValue());
	}

	public boolean isValid() {
		return valid;
	}

	/** The text without its mask: a masked field's digits, else the trimmed text. */
	public String getValue() {
		String text = editText.getText().toString();
		return mask != null ? text.replaceAll("\\D", "") : text.trim();
	}

	/** Puts the digits into the mask's '#' places; digits past the mask follow as typed. */
	private String format(String text) {
		if (mask != null) {
			String digits = text.replaceAll("\\D", "");
			StringBuilder b = new StringBuilder();
			for (int i = 0, m = 0; i < digits.length(); m++) {
				char c = m < mask.length() ? mask.charAt(m) : '#';
				b.append(c == '#' ? digits.charAt(i++) : c);
			}
			text = b.toString();
		}
		return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) return;
		String text = format(s.toString());
		if (!text.contentEquals(s)) {
			formatting = true;
			s.replace(0, s.length(), text);
			formatting = false;
		}
		if (textListener != null) textListener.accept(getValue());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
