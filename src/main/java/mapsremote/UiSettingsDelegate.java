/*
 * Remote interface with eight on/off map UI switches, each as an is/set pair: zoom, scroll, tilt
 * and rotate gestures, compass, my-location button, indoor level picker and map toolbar.
 */
package mapsremote;

import android.os.RemoteException;

/**
 * Every getter and setter declares RemoteException, so reading a flag needs the same error
 * handling as changing one.
 */
public interface UiSettingsDelegate {
  boolean isZoomGesturesEnabled() throws RemoteException;
  void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
  boolean isScrollGesturesEnabled() throws RemoteException;
  void setScrollGesturesEnabled(boolean enabled) throws RemoteException;
  boolean isTiltGesturesEnabled() throws RemoteException;
  void setTiltGesturesEnabled(boolean enabled) throws RemoteException;
  boolean isRotateGesturesEnabled() throws RemoteException;
  void setRotateGesturesEnabled(boolean enabled) throws RemoteException;
  boolean isCompassEnabled() throws RemoteException;
  void setCompassEnabled(boolean enabled) throws RemoteException;
  boolean isMyLocationButtonEnabled() throws RemoteException;
  void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;
  boolean isIndoorLevelPickerEnabled() throws RemoteException;
  void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException;
  boolean isMapToolbarEnabled() throws RemoteException;
  void setMapToolbarEnabled(boolean enabled) throws RemoteException;
}
