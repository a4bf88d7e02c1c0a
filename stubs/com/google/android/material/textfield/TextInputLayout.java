// Stand-in for Material's TextInputLayout (the real class needs Material's R and theme): it
// moves its EditText into an inner frame (so the layout is the EditText's grandparent), beside
// an end icon, and shows the error, else the helper text, below.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private final FrameLayout inputFrame;
    private final ImageButton endIcon;
    private final TextView helperView;
    private EditText editText;
    private CharSequence error;
    private CharSequence helperText;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputFrame = new FrameLayout(context);
        endIcon = new ImageButton(context);
        endIcon.setVisibility(GONE);
        inputFrame.addView(endIcon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        helperView = new TextView(context);
        super.addView(inputFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(helperView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            editText = (EditText) child;
            inputFrame.addView(child, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            super.addView(child, index, params);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(int resId) {
        // The hint goes onto the EditText here, where Material shows it as the layout's own
        // floating label; before an EditText is added this throws.
        editText.setHint(resId);
    }

    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
        helperView.setText(error != null ? error : helperText);
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    public void setHelperText(CharSequence helperText) {
        this.helperText = helperText;
        if (error == null) {
            helperView.setText(helperText);
        }
    }

    public void setEndIconOnClickListener(OnClickListener listener) {
        endIcon.setOnClickListener(listener);
        // Setting a listener shows the icon here; in Material its visibility follows the end icon
        // mode.
        endIcon.setVisibility(VISIBLE);
    }

    public void setEndIconDrawable(int resId) {
        endIcon.setImageResource(resId);
    }
}
