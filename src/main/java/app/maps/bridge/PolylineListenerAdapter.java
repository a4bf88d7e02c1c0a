/*
 * Wraps each remote PolylineDelegate event in a new MapsPolyline and forwards it to
 * MapEventHub.PolylineListener, returning nothing to the remote caller.
 */
package app.maps.bridge;

import mapsmodel.MapsPolyline;
import mapsobjects.PolylineDelegate;
import mapsremote.PolylineStub;

final class PolylineListenerAdapter extends PolylineStub {
  final MapEventHub.PolylineListener listener;

  PolylineListenerAdapter(MapEventHub mapEventHub, MapEventHub.PolylineListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onPolylineEvent(PolylineDelegate polyline) {
    MapsPolyline mapsPolyline = new MapsPolyline(polyline);
    this.listener.onPolylineEvent(mapsPolyline);
  }
}
