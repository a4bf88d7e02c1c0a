package com.zentero.mobile.connect.checkout.dialog;

import com.galsatec.nas.R;

import java.util.Date;

/** Checks a field's text: the id of its error text, or 0 when valid. */
public interface InputValidator {

    int check(String text);

    /** A date of birth: a whole date that is not in the future. */
    static InputValidator dateOfBirth() {
        return text -> {
            Date date = DateTextWatcher.parse(text);
            return date != null && !date.after(new Date()) ? 0 : R.string.date_of_birth_error;
        };
    }
}
