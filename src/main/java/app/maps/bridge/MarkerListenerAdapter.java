/*
 * Wraps each remote overlay event in a new MapsOverlay and forwards it to
 * MapEventHub.OverlayEventListener.
 */
package app.maps.bridge;

import mapsmodel.MapsOverlay;
import mapsobjects.OverlayDelegate;
import mapsremote.OverlayEventStub;

final class MarkerListenerAdapter extends OverlayEventStub {
  final MapEventHub.OverlayEventListener listener;

  MarkerListenerAdapter(MapEventHub mapEventHub, MapEventHub.OverlayEventListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onOverlayEvent(OverlayDelegate delegate) {
    // Unlike the click adapter, nothing goes back to the remote caller.
    MapsOverlay mapsOverlay = new MapsOverlay(delegate);
    this.listener.onOverlayEvent(mapsOverlay);
  }
}
