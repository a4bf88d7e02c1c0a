/*
 * Wraps each remote GroundOverlayDelegate event in a MapsGroundOverlay and passes it to
 * MapEventHub.GroundOverlayListener.
 */
package app.maps.bridge;

import mapsmodel.MapsGroundOverlay;
import mapsobjects.GroundOverlayDelegate;
import mapsremote.GroundOverlayStub;

final class GroundOverlayListenerAdapter extends GroundOverlayStub {
  final MapEventHub.GroundOverlayListener listener;

  GroundOverlayListenerAdapter(MapEventHub mapEventHub, MapEventHub.GroundOverlayListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onGroundOverlayEvent(GroundOverlayDelegate groundOverlay) {
    // A new wrapper is built on every event, so listeners get a different object each time.
    MapsGroundOverlay overlay = new MapsGroundOverlay(groundOverlay);
    this.listener.onGroundOverlayEvent(overlay);
  }
}
