/*
 * Abstract callback for a clicked OverlayDelegate that answers with a boolean.
 */
package mapsremote;

import mapsobjects.OverlayDelegate;

public abstract class OverlayClickStub {
  public abstract boolean onOverlayClick(OverlayDelegate overlay);
}
