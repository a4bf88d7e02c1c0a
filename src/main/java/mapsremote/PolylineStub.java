/*
 * Abstract callback handed a PolylineDelegate on a polyline event, returning nothing.
 */
package mapsremote;

import mapsobjects.PolylineDelegate;

public abstract class PolylineStub {
  public abstract void onPolylineEvent(PolylineDelegate polyline);
}
