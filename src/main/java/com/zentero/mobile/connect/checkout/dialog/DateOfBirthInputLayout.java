package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.Date;

import com.galsatec.nas.R;

public class DateOfBirthInputLayout extends InputLayout {

    private n3_2 v;

    public DateOfBirthInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        f();
    }

    private void f() {
        v = new n3_2();
        getEditText().addTextChangedListener(v);
        getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.date_of_birth_max_length)) });
        getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                                    InputType.TYPE_DATETIME_VARIATION_DATE |
                                    InputType.TYPE_CLASS_DATETIME);
    }

    public Date getDateOfBirth() {
        return v.c();
    }

    public void o() {
        setInputValidator(s3_2.j());
    }
}
