/*
 * Empty interface; MapsPolyline holds an instance of it as its delegate.
 */
package mapsobjects;

public interface PolylineDelegate {
}
