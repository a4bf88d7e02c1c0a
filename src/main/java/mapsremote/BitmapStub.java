/*
 * Abstract callback with two entry points: a bitmap wrapped in an IObjectWrapper, or a plain
 * Bitmap.
 */
package mapsremote;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class BitmapStub {
  public abstract void onWrappedBitmap(IObjectWrapper bitmap);
  public abstract void onBitmap(Bitmap bitmap);
}
