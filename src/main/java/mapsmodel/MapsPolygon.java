/*
 * Holds a PolygonDelegate given at construction; the class has no other members.
 */
package mapsmodel;

import mapsobjects.PolygonDelegate;

public final class MapsPolygon {
  private final PolygonDelegate delegate;

  public MapsPolygon(PolygonDelegate delegate) {
    this.delegate = delegate;
  }
}
