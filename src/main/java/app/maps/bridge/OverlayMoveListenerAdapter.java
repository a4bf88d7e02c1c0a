/*
 * Translates the three remote overlay-move phases, start, moving and end, into the matching
 * MapEventHub.OverlayMoveListener calls, each given a freshly built MapsOverlay.
 */
package app.maps.bridge;

import mapsmodel.MapsOverlay;
import mapsobjects.OverlayDelegate;
import mapsremote.OverlayMoveStub;

final class OverlayMoveListenerAdapter extends OverlayMoveStub {
  final MapEventHub.OverlayMoveListener listener;

  OverlayMoveListenerAdapter(MapEventHub mapEventHub, MapEventHub.OverlayMoveListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onMoveStarted(OverlayDelegate delegate) {
    this.listener.onMoveStarted(new MapsOverlay(delegate));
  }

  @Override
  public final void onMoving(OverlayDelegate delegate) {
    // Runs once per remote onMoving call, so a new MapsOverlay is built for every such call during
    // a move.
    this.listener.onMoving(new MapsOverlay(delegate));
  }

  @Override
  public final void onMoveEnded(OverlayDelegate delegate) {
    this.listener.onMoveEnded(new MapsOverlay(delegate));
  }
}
