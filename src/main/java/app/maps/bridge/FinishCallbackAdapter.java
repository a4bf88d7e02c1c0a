/*
 * Forwards the remote finish stub's onFinish call straight to a MapEventHub.FinishListener.
 */
package app.maps.bridge;

import mapsremote.FinishStub;

final class FinishCallbackAdapter extends FinishStub {
  final MapEventHub.FinishListener listener;

  FinishCallbackAdapter(MapEventHub mapEventHub, MapEventHub.FinishListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onFinish() {
    this.listener.onFinish();
  }
}
