/*
 * Holds a PolylineDelegate given at construction; the class has no other members.
 */
package mapsmodel;

import mapsobjects.PolylineDelegate;

public final class MapsPolyline {
  private final PolylineDelegate delegate;

  public MapsPolyline(PolylineDelegate delegate) {
    this.delegate = delegate;
  }
}
