/*
 * Draws a brand's logo drawable, found by name when called, into a new 48 by 30 pixel bitmap, or
 * gives null when the project has no such drawable.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/** Brand logos: the project's drawable logo_<brand>. */
public class BrandLogos {
    private final Context context;

    private BrandLogos(Context context) {
        this.context = context;
    }

    public static BrandLogos from(Context context) {
        return new BrandLogos(context);
    }

    /** The brand's logo, or null when it has none. */
    public Bitmap getLogo(String brand) {
        // The brand is lower-cased in the root locale, so "AbC" looks up logo_abc; getIdentifier
        // answers 0 when no drawable has that name.
        int id = context.getResources().getIdentifier("logo_" + brand.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        if (id == 0) return null;
        Bitmap logo = Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888);
        Drawable d = context.getDrawable(id);
        // Bounds stretch the drawable over the whole bitmap, whatever its own size.
        d.setBounds(0, 0, 48, 30);
        d.draw(new Canvas(logo));
        return logo;
    }
}
