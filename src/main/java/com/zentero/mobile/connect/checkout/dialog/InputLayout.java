/*
 * Wraps one EditText that it creates itself; each time the field loses focus, the set validator
 * checks its text and the field shows the matching error.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/** A layout's input field: holds its EditText and checks it with the validator on losing focus. */
public class InputLayout extends FrameLayout {

    private final EditText editText;
    private InputValidator validator;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            // Without a validator, focus changes do nothing.
            if (!hasFocus && validator != null) {
                int error = validator.check(editText.getText().toString());
                // A 0 result clears the error; any other value is used as the id of a string
                // resource.
                editText.setError(error == 0 ? null : context.getString(error));
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputValidator(InputValidator validator) {
        this.validator = validator;
    }
}
