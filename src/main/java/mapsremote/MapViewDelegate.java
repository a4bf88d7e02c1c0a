/*
 * Remote interface that takes lifecycle calls and saved state; getView hands back the view as an
 * IObjectWrapper, getMapAsync takes a MapReadyStub, and every method declares RemoteException.
 */
package mapsremote;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapViewDelegate {
  void onCreate(Bundle bundle) throws RemoteException;
  void onStart() throws RemoteException;
  void onResume() throws RemoteException;
  void onPause() throws RemoteException;
  void onStop() throws RemoteException;
  void onSaveInstanceState(Bundle bundle) throws RemoteException;
  IObjectWrapper getView() throws RemoteException;
  void getMapAsync(MapReadyStub callback) throws RemoteException;
}
