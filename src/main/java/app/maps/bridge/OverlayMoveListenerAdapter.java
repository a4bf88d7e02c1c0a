package app.maps.bridge;

import mapsmodel.MapsOverlay;
import mapsobjects.OverlayDelegate;
import mapsremote.OverlayMoveStub;

/**
 * Forwards the three move phases, wrapping each delegate in a new MapsOverlay. Started, moving and
 * ended therefore give distinct instances for the same overlay.
 */
final class OverlayMoveListenerAdapter extends OverlayMoveStub {
  final MapEventHub.OverlayMoveListener listener;

  OverlayMoveListenerAdapter(MapEventHub mapEventHub, MapEventHub.OverlayMoveListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onMoveStarted(OverlayDelegate wrapper) {
    MapsOverlay mapViewWrapper = new MapsOverlay(wrapper);
    this.listener.onMoveStarted(mapViewWrapper);
  }

  @Override
  public final void onMoving(OverlayDelegate wrapper) {
    MapsOverlay mapViewWrapper = new MapsOverlay(wrapper);
    this.listener.onMoving(mapViewWrapper);
  }

  @Override
  public final void onMoveEnded(OverlayDelegate wrapper) {
    MapsOverlay mapViewWrapper = new MapsOverlay(wrapper);
    this.listener.onMoveEnded(mapViewWrapper);
  }
}
