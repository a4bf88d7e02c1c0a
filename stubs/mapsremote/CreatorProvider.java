// Stand-in for Google Play services' map renderer: a blank View as the map; delegates keep the UI
// settings and listeners handed to them (a test fires a listener by calling it).
package mapsremote;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import java.lang.reflect.Proxy;

import androidx.lifecycle.Lifecycle.State;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public final class CreatorProvider {
  /**
   * Both arguments are ignored and each call gives a new provider; the library's creator comes
   * from the maps module that Google Play services loads for the renderer.
   */
  public static CreatorProvider getCreator(Context context, Object renderer) {
    return new CreatorProvider();
  }

  public MapViewDelegate newMapViewDelegate(IObjectWrapper context, GoogleMapOptions options)
      throws RemoteException {
    return new Host((Context) ObjectWrapper.unwrap(context));
  }

  // The map view and its map. The View's tag is this; saved state is the UI flags.
  public static final class Host implements MapViewDelegate, MapDelegate {
    final Bundle flags = new Bundle();
    public State state = State.INITIALIZED;
    private final View view;

    Host(Context context) {
      view = new View(context);
      view.setTag(this);
    }

    public void onCreate(Bundle bundle) {
      Bundle ui = bundle.getBundle("ui");
      if (ui != null) flags.putAll(ui);
      state = State.CREATED;
    }

    public void onStart() { state = State.STARTED; }
    public void onResume() { state = State.RESUMED; }
    public void onPause() { state = State.STARTED; }
    public void onStop() { state = State.CREATED; }
    /**
     * Only the UI flags are saved; the library's map view also keeps its camera position across a
     * restore.
     */
    public void onSaveInstanceState(Bundle bundle) { bundle.putBundle("ui", new Bundle(flags)); }
    public IObjectWrapper getView() { return ObjectWrapper.wrap(view); }
    public void getMapAsync(MapReadyStub callback) { callback.onMapReady(this); }

    public OverlayClickStub overlayClick;
    public OverlayEventStub overlayEvent;
    public OverlayMoveStub overlayMove;
    public GroundOverlayStub groundOverlay;
    public PolygonStub polygon;
    public PolylineStub polyline;
    public LatLngClickStub mapClick;
    public LatLngStub mapLongClick;
    public MapTypeStub mapType;
    public FinishStub cameraFinish;
    public CancelableStub cameraCancel;
    public BitmapStub snapshot;
    // UI flags by name ("CompassEnabled"), each on until set.
    public UiSettingsDelegate getUiSettings() {
      return (UiSettingsDelegate) Proxy.newProxyInstance(UiSettingsDelegate.class.getClassLoader(),
          new Class<?>[] {UiSettingsDelegate.class}, (proxy, m, args) -> {
            String name = m.getName();
            if (name.startsWith("is")) {
              return flags.getBoolean(name.substring(2), true);
            }
            flags.putBoolean(name.substring(3), (Boolean) args[0]);
            return null;
          });
    }

    public void setOnOverlayClickListener(OverlayClickStub l) { overlayClick = l; }
    public void setOnOverlayEventListener(OverlayEventStub l) { overlayEvent = l; }
    public void setOnOverlayMoveListener(OverlayMoveStub l) { overlayMove = l; }
    public void setOnGroundOverlayListener(GroundOverlayStub l) { groundOverlay = l; }
    public void setOnPolygonListener(PolygonStub l) { polygon = l; }
    public void setOnPolylineListener(PolylineStub l) { polyline = l; }
    public void setOnMapClickListener(LatLngClickStub l) { mapClick = l; }
    public void setOnMapLongClickListener(LatLngStub l) { mapLongClick = l; }
    public void setOnMapTypeListener(MapTypeStub l) { mapType = l; }
    public void setOnCameraFinishListener(FinishStub l) { cameraFinish = l; }
    public void setOnCameraCancelListener(CancelableStub l) { cameraCancel = l; }
    public void snapshot(BitmapStub l) { snapshot = l; }
  }
}
