/*
 * Relays a remote LatLng click to MapEventHub.LatLngClickListener, passing the coordinate through
 * without wrapping or conversion.
 */
package app.maps.bridge;

import com.google.android.gms.maps.model.LatLng;

import mapsremote.LatLngClickStub;

final class LatLngClickAdapter extends LatLngClickStub {
  final MapEventHub.LatLngClickListener listener;

  LatLngClickAdapter(MapEventHub mapEventHub, MapEventHub.LatLngClickListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onLatLngClick(LatLng latLng) {
    this.listener.onLatLngClick(latLng);
  }
}
