/*
 * Abstract callback that hands subclasses the LatLng of a click through its single method.
 */
package mapsremote;

import com.google.android.gms.maps.model.LatLng;

public abstract class LatLngClickStub {
  public abstract void onLatLngClick(LatLng latLng);
}
