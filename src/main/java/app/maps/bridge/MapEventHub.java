/*
 * Wraps a remote MapDelegate and lets callers register listeners on the map. Each setter builds an
 * adapter that holds this hub and the caller's listener, then hands it to the delegate. A
 * RemoteException from the delegate is turned into an unchecked RuntimeRemoteException through
 * call. getUiSettings wraps the delegate's settings in a UiSettingsWrapper and converts its
 * exception the same way. The interfaces declared here are what callers implement; the adapters
 * translate the delegate's callbacks into them. The hub keeps no listener state of its own.
 */
package app.maps.bridge;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapsmodel.MapsGroundOverlay;
import mapsmodel.MapsOverlay;
import mapsmodel.MapsPolygon;
import mapsmodel.MapsPolyline;
import mapsremote.MapDelegate;

// The map handed to MapReadyCallback: each setter hands the listener, adapted, to the host.
public final class MapEventHub {
  public interface OverlayClickListener { boolean onOverlayClick(MapsOverlay overlay); }
  public interface OverlayEventListener { void onOverlayEvent(MapsOverlay overlay); }
  /**
   * Move events come in three phases. OverlayMoveListenerAdapter gives each phase a new
   * MapsOverlay, so instances differ between phases.
   */
  public interface OverlayMoveListener {
    void onMoveStarted(MapsOverlay overlay);
    void onMoving(MapsOverlay overlay);
    void onMoveEnded(MapsOverlay overlay);
  }
  public interface GroundOverlayListener { void onGroundOverlayEvent(MapsGroundOverlay overlay); }
  public interface PolygonListener { void onPolygonEvent(MapsPolygon polygon); }
  public interface PolylineListener { void onPolylineEvent(MapsPolyline polyline); }
  public interface LatLngClickListener { void onLatLngClick(LatLng latLng); }
  public interface LatLngListener { void onLatLngEvent(LatLng latLng); }
  public interface MapTypeListener { void onMapTypeChanged(int type); }
  public interface FinishListener { void onFinish(); }
  public interface CancelableListener { void onCallback(); }
  public interface BitmapListener { void onBitmap(Bitmap bitmap); }

  /**
   * A Runnable-like hook whose run may throw the checked RemoteException, so each setter can be
   * one lambda.
   */
  private interface RemoteCall { void run() throws RemoteException; }

  private final MapDelegate map;

  /**
   * Package-private; MapReadyCallbackAdapter creates a new hub on every onMapReady.
   */
  MapEventHub(MapDelegate map) {
    this.map = map;
  }

  /**
   * Keeps the RemoteException as the cause of the unchecked RuntimeRemoteException, so callers
   * need no checked handling.
   */
  private static void call(RemoteCall call) {
    try {
      call.run();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  /**
   * Builds a new wrapper on each call rather than caching one.
   */
  public UiSettingsWrapper getUiSettings() {
    try {
      return new UiSettingsWrapper(map.getUiSettings());
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setOnOverlayClickListener(OverlayClickListener l) {
    // Each registration makes a new adapter around the given listener.
    call(() -> map.setOnOverlayClickListener(new ClickListenerAdapter(this, l)));
  }

  public void setOnOverlayEventListener(OverlayEventListener l) {
    call(() -> map.setOnOverlayEventListener(new MarkerListenerAdapter(this, l)));
  }

  public void setOnOverlayMoveListener(OverlayMoveListener l) {
    call(() -> map.setOnOverlayMoveListener(new OverlayMoveListenerAdapter(this, l)));
  }

  public void setOnGroundOverlayListener(GroundOverlayListener l) {
    call(() -> map.setOnGroundOverlayListener(new GroundOverlayListenerAdapter(this, l)));
  }

  public void setOnPolygonListener(PolygonListener l) {
    call(() -> map.setOnPolygonListener(new PolygonListenerAdapter(this, l)));
  }

  public void setOnPolylineListener(PolylineListener l) {
    call(() -> map.setOnPolylineListener(new PolylineListenerAdapter(this, l)));
  }

  public void setOnMapClickListener(LatLngClickListener l) {
    call(() -> map.setOnMapClickListener(new LatLngClickAdapter(this, l)));
  }

  public void setOnMapLongClickListener(LatLngListener l) {
    call(() -> map.setOnMapLongClickListener(new LatLngListenerAdapter(this, l)));
  }

  public void setOnMapTypeListener(MapTypeListener l) {
    call(() -> map.setOnMapTypeListener(new MapTypeListenerAdapter(this, l)));
  }

  public void setOnCameraFinishListener(FinishListener l) {
    call(() -> map.setOnCameraFinishListener(new FinishCallbackAdapter(this, l)));
  }

  public void setOnCameraCancelListener(CancelableListener l) {
    call(() -> map.setOnCameraCancelListener(new CancelableCallbackAdapter(this, l)));
  }

  /**
   * The bitmap reaches the listener through BitmapListenerAdapter, not as a return value.
   */
  public void snapshot(BitmapListener l) {
    call(() -> map.snapshot(new BitmapListenerAdapter(this, l)));
  }
}
