/*
 * Empty interface; MapsPolygon holds an instance of it as its delegate.
 */
package mapsobjects;

public interface PolygonDelegate {
}
