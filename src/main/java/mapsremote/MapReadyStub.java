/*
 * Abstract callback that receives a MapDelegate; MapViewDelegate.getMapAsync accepts it.
 */
package mapsremote;

public abstract class MapReadyStub {
  public abstract void onMapReady(MapDelegate map);
}
