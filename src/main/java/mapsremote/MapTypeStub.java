/*
 * Abstract callback given the map type as a bare int; setOnMapTypeListener registers it.
 */
package mapsremote;

public abstract class MapTypeStub {
  public abstract void onMapTypeChanged(int type);
}
