/*
 * Receives the remote map-ready signal and gives the caller's MapReadyCallback a new MapEventHub
 * built around the supplied MapDelegate.
 */
package app.maps.bridge;

import mapsremote.MapDelegate;
import mapsremote.MapReadyStub;

final class MapReadyCallbackAdapter extends MapReadyStub {
  final MapReadyCallback callback;

  MapReadyCallbackAdapter(MapViewWrapper mapViewWrapper, MapReadyCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onMapReady(MapDelegate delegate) {
    MapEventHub mapEventHub = new MapEventHub(delegate);
    this.callback.onMapReady(mapEventHub);
  }
}
