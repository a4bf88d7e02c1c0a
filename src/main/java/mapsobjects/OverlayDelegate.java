/*
 * Empty interface; MapsOverlay holds an instance of it as its delegate.
 */
package mapsobjects;

public interface OverlayDelegate {
}
