/*
 * Keeps the latest parse of an edited field's text as a day/month/year date; the static parse is
 * also used by InputValidator.dateOfBirth.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Turns the typed text (dd/MM/yyyy) into a Date; getDate() is null while it is none. */
public class DateTextWatcher implements TextWatcher {

    private Date date;

    static Date parse(String text) {
        // The pattern demands exactly two, two and four digits, so "1/2/2000" gives null without
        // any parsing.
        if (!text.matches("\\d\\d/\\d\\d/\\d{4}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Non-lenient parsing rejects impossible dates such as 31/02/2000 instead of rolling them
        // over into March.
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public Date getDate() {
        return date;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        date = parse(s.toString());
    }
}
