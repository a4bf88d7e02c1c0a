package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The form's billing address line; a click opens the editor. */
public class BillingAddressLayout extends TextView {

    public BillingAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text's colour resource. */
    public void setTextColorResource(int color) {
        setTextColor(getContext().getColor(color));
    }

    public void setAddressText(String text) {
        setText(text);
    }
}
