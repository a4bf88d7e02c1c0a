/*
 * Turns each remote overlay click into a new MapsOverlay and hands it to
 * MapEventHub.OverlayClickListener.
 */
package app.maps.bridge;

import mapsmodel.MapsOverlay;
import mapsobjects.OverlayDelegate;
import mapsremote.OverlayClickStub;

final class ClickListenerAdapter extends OverlayClickStub {
  final MapEventHub.OverlayClickListener listener;

  ClickListenerAdapter(MapEventHub mapEventHub, MapEventHub.OverlayClickListener listener) {
    this.listener = listener;
  }

  @Override
  public final boolean onOverlayClick(OverlayDelegate delegate) {
    MapsOverlay mapsOverlay = new MapsOverlay(delegate);
    // The listener's boolean goes back to the remote caller as is.
    return this.listener.onOverlayClick(mapsOverlay);
  }
}
