/*
 * Forwards the remote cancelable stub's onCallback to a MapEventHub.CancelableListener, unchanged.
 */
package app.maps.bridge;

import mapsremote.CancelableStub;

final class CancelableCallbackAdapter extends CancelableStub {
  final MapEventHub.CancelableListener listener;

  CancelableCallbackAdapter(MapEventHub mapEventHub, MapEventHub.CancelableListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onCallback() {
    this.listener.onCallback();
  }
}
