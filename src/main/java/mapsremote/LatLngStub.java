/*
 * Abstract callback that hands subclasses a LatLng through its single method.
 */
package mapsremote;

import com.google.android.gms.maps.model.LatLng;

public abstract class LatLngStub {
  public abstract void onLatLngEvent(LatLng latLng);
}
