package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/** Brand logos: the project's drawable logo_<brand>. */
public class q1_2 {
    private final Context context;

    private q1_2(Context context) {
        this.context = context;
    }

    public static q1_2 n(Context context) {
        return new q1_2(context);
    }

    /** The brand's logo, or null when it has none. */
    public Bitmap m(String brand) {
        int id = context.getResources().getIdentifier("logo_" + brand.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        if (id == 0) return null;
        Bitmap logo = Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888);
        Drawable d = context.getDrawable(id);
        d.setBounds(0, 0, 48, 30);
        d.draw(new Canvas(logo));
        return logo;
    }
}
