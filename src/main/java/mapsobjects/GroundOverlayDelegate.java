/*
 * Empty interface; MapsGroundOverlay holds an instance of it as its delegate.
 */
package mapsobjects;

public interface GroundOverlayDelegate {
}
