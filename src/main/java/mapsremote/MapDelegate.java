/*
 * Interface to a map whose thirteen methods all declare RemoteException: one returns the UI
 * settings delegate, eleven register a listener stub for one kind of map or overlay event, and
 * snapshot takes a BitmapStub.
 */
package mapsremote;

import android.os.RemoteException;

public interface MapDelegate {
  UiSettingsDelegate getUiSettings() throws RemoteException;
  void setOnOverlayClickListener(OverlayClickStub listener) throws RemoteException;
  void setOnOverlayEventListener(OverlayEventStub listener) throws RemoteException;
  void setOnOverlayMoveListener(OverlayMoveStub listener) throws RemoteException;
  void setOnGroundOverlayListener(GroundOverlayStub listener) throws RemoteException;
  void setOnPolygonListener(PolygonStub listener) throws RemoteException;
  void setOnPolylineListener(PolylineStub listener) throws RemoteException;
  void setOnMapClickListener(LatLngClickStub listener) throws RemoteException;
  void setOnMapLongClickListener(LatLngStub listener) throws RemoteException;
  void setOnMapTypeListener(MapTypeStub listener) throws RemoteException;
  void setOnCameraFinishListener(FinishStub listener) throws RemoteException;
  void setOnCameraCancelListener(CancelableStub listener) throws RemoteException;
  /**
   * Returns nothing, so any result can reach the caller only through the BitmapStub.
   */
  void snapshot(BitmapStub listener) throws RemoteException;
}
