/*
 * Shows the given brands as a row of text items and marks one as selected. A tap selects only the
 * tapped item and passes its brand to the listener. show, hide and isShowing switch the whole row
 * between visible and gone.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.nas.R;

import java.util.function.Consumer;

/** A row of brands to pick from; the listener gets the brand picked. */
public class BrandSelectorView extends LinearLayout {
    private Consumer<String> listener;

    public BrandSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrands(String[] brands, String selected) {
        // Clears the previous items, so calling setBrands again replaces the row instead of adding
        // to it.
        removeAllViews();
        for (String brand : brands) {
            TextView item = new TextView(getContext());
            item.setText(brand);
            item.setPadding(24, 12, 24, 12);
            item.setBackgroundResource(R.drawable.brand_item);
            item.setSelected(brand.equals(selected));
            item.setOnClickListener(v -> {
                // Selection is reset on every child, so at most the tapped item stays selected.
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(getChildAt(i) == v);
                // The listener must be set before the first tap, because it is called without a
                // null check.
                listener.accept(brand);
            });
            addView(item);
        }
    }

    public void setListener(Consumer<String> listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
