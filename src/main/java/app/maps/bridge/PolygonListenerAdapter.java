/*
 * Wraps each remote PolygonDelegate event in a new MapsPolygon and forwards it to
 * MapEventHub.PolygonListener, returning nothing to the caller.
 */
package app.maps.bridge;

import mapsmodel.MapsPolygon;
import mapsobjects.PolygonDelegate;
import mapsremote.PolygonStub;

final class PolygonListenerAdapter extends PolygonStub {
  final MapEventHub.PolygonListener listener;

  PolygonListenerAdapter(MapEventHub mapEventHub, MapEventHub.PolygonListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onPolygonEvent(PolygonDelegate polygon) {
    MapsPolygon mapsPolygon = new MapsPolygon(polygon);
    this.listener.onPolygonEvent(mapsPolygon);
  }
}
