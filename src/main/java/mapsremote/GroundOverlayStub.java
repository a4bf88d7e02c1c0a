/*
 * Abstract callback that hands subclasses a GroundOverlayDelegate through its single method.
 */
package mapsremote;

import mapsobjects.GroundOverlayDelegate;

public abstract class GroundOverlayStub {
  public abstract void onGroundOverlayEvent(GroundOverlayDelegate overlay);
}
