/*
 * A FrameLayout that forwards each lifecycle call and getMapAsync to a MapFragmentDelegate. That
 * delegate is built in the constructor from this view, the context and the map options. The view
 * learns of lifecycle changes only through these calls, so the owning screen must forward them.
 */
package app.maps.bridge;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

// The owner forwards its lifecycle here; the host's map view goes inside.
public final class MapView extends FrameLayout {
  private final MapFragmentDelegate delegate;

  public MapView(Context context, GoogleMapOptions options) {
    super(context);
    this.delegate = new MapFragmentDelegate(this, context, options);
  }

  public void onCreate(Bundle bundle) {
    delegate.onCreate(bundle);
  }

  public void onStart() {
    delegate.onStart();
  }

  public void onResume() {
    delegate.onResume();
  }

  public void onPause() {
    delegate.onPause();
  }

  public void onStop() {
    delegate.onStop();
  }

  public void onSaveInstanceState(Bundle bundle) {
    delegate.onSaveInstanceState(bundle);
  }

  public void getMapAsync(MapReadyCallback callback) {
    delegate.getMapAsync(callback);
  }
}
