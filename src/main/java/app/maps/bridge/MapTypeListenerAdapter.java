/*
 * Passes the integer map type from the remote stub straight to MapEventHub.MapTypeListener,
 * without checking or mapping it.
 */
package app.maps.bridge;

import mapsremote.MapTypeStub;

final class MapTypeListenerAdapter extends MapTypeStub {
  final MapEventHub.MapTypeListener listener;

  MapTypeListenerAdapter(MapEventHub mapEventHub, MapEventHub.MapTypeListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onMapTypeChanged(int type) {
    this.listener.onMapTypeChanged(type);
  }
}
