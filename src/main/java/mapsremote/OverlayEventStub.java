/*
 * Abstract callback handed the OverlayDelegate an event concerns, with no result.
 */
package mapsremote;

import mapsobjects.OverlayDelegate;

public abstract class OverlayEventStub {
  public abstract void onOverlayEvent(OverlayDelegate overlay);
}
