package mapsremote;

import android.graphics.Bitmap;

import delegation.WrappedObject;

public abstract class BitmapStub {
  public abstract void onWrappedBitmap(WrappedObject bitmap);
  public abstract void onBitmap(Bitmap bitmap);
}
