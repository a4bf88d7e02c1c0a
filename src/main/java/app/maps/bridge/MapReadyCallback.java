/*
 * Receives the MapEventHub when the map is ready; MapReadyCallbackAdapter invokes it.
 */
package app.maps.bridge;

public interface MapReadyCallback {
  void onMapReady(MapEventHub map);
}
