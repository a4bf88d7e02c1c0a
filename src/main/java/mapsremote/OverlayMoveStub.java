/*
 * Abstract callback told when an overlay's move starts, continues and ends.
 */
package mapsremote;

import mapsobjects.OverlayDelegate;

public abstract class OverlayMoveStub {
  public abstract void onMoveStarted(OverlayDelegate overlay);
  public abstract void onMoving(OverlayDelegate overlay);
  public abstract void onMoveEnded(OverlayDelegate overlay);
}
