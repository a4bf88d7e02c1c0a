/*
 * Holds an OverlayDelegate given at construction; the class has no other members.
 */
package mapsmodel;

import mapsobjects.OverlayDelegate;

public final class MapsOverlay {
  private final OverlayDelegate delegate;

  public MapsOverlay(OverlayDelegate delegate) {
    this.delegate = delegate;
  }
}
