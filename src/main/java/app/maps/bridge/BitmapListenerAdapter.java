package app.maps.bridge;

import android.graphics.Bitmap;

import delegation.ObjectWrappers;
import delegation.WrappedObject;
import mapsremote.BitmapStub;

/**
 * Both remote entry points end in the same onBitmap, whether the bitmap arrives wrapped or direct.
 */
final class BitmapListenerAdapter extends BitmapStub {
  final MapEventHub.BitmapListener callback;

  BitmapListenerAdapter(MapEventHub mapEventHub, MapEventHub.BitmapListener callback) {
    this.callback = callback;
  }

  @Override
  public final void onWrappedBitmap(WrappedObject wrappedBitmap) {
    // The unwrapped object is cast, so a non-Bitmap payload throws ClassCastException.
    Object wrapper = ObjectWrappers.unwrap(wrappedBitmap);
    this.callback.onBitmap((Bitmap)wrapper);
  }

  @Override
  public final void onBitmap(Bitmap wrapper) {
    this.callback.onBitmap(wrapper);
  }
}
