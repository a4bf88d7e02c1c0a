/*
 * Holds a GroundOverlayDelegate given at construction; the class has no other members.
 */
package mapsmodel;

import mapsobjects.GroundOverlayDelegate;

public final class MapsGroundOverlay {
  private final GroundOverlayDelegate delegate;

  public MapsGroundOverlay(GroundOverlayDelegate delegate) {
    this.delegate = delegate;
  }
}
