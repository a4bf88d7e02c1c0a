/*
 * Adapts a remote bitmap stub to MapEventHub.BitmapListener, so the listener gets a Bitmap whether
 * it arrives directly or inside an IObjectWrapper.
 */
package app.maps.bridge;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import mapsremote.BitmapStub;

final class BitmapListenerAdapter extends BitmapStub {
  final MapEventHub.BitmapListener callback;

  BitmapListenerAdapter(MapEventHub mapEventHub, MapEventHub.BitmapListener callback) {
    this.callback = callback;
  }

  @Override
  public final void onWrappedBitmap(IObjectWrapper wrappedBitmap) {
    // The unwrapped object is cast, so it must be a Bitmap or null, or the cast throws
    // ClassCastException.
    this.callback.onBitmap((Bitmap)ObjectWrapper.unwrap(wrappedBitmap));
  }

  @Override
  public final void onBitmap(Bitmap bitmap) {
    this.callback.onBitmap(bitmap);
  }
}
