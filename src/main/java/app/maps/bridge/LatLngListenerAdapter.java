/*
 * Relays a remote LatLng event to MapEventHub.LatLngListener, passing the same LatLng object on
 * unchanged.
 */
package app.maps.bridge;

import com.google.android.gms.maps.model.LatLng;

import mapsremote.LatLngStub;

final class LatLngListenerAdapter extends LatLngStub {
  final MapEventHub.LatLngListener listener;

  LatLngListenerAdapter(MapEventHub mapEventHub, MapEventHub.LatLngListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onLatLngEvent(LatLng latLng) {
    this.listener.onLatLngEvent(latLng);
  }
}
