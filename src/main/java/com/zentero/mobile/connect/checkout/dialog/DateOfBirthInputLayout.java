/*
 * Date-of-birth input field: it attaches a DateTextWatcher to its edit text, caps the text length
 * at a resource value and asks for a date keyboard without suggestions. getDateOfBirth returns the
 * date the watcher has parsed, and validation is only added when setDateOfBirthValidator installs
 * the dateOfBirth validator.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.Date;

import com.galsatec.nas.R;

public class DateOfBirthInputLayout extends InputLayout {

    /**
     * Created in init, which the constructor calls, so getDateOfBirth can be used as soon as the
     * view exists.
     */
    private DateTextWatcher dateWatcher;

    public DateOfBirthInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dateWatcher = new DateTextWatcher();
        getEditText().addTextChangedListener(dateWatcher);
        getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.date_of_birth_max_length)) });
        getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                                    InputType.TYPE_DATETIME_VARIATION_DATE |
                                    InputType.TYPE_CLASS_DATETIME);
    }

    public Date getDateOfBirth() {
        return dateWatcher.getDate();
    }

    public void setDateOfBirthValidator() {
        setInputValidator(InputValidator.dateOfBirth());
    }
}
