/*
 * Abstract callback handed a PolygonDelegate on a polygon event, returning nothing.
 */
package mapsremote;

import mapsobjects.PolygonDelegate;

public abstract class PolygonStub {
  public abstract void onPolygonEvent(PolygonDelegate polygon);
}
