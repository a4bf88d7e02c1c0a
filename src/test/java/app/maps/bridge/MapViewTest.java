/*
 * Robolectric tests of MapView with a fake Play services package installed in setUp. They drive
 * the view's lifecycle, read the Host kept as the first child's tag, and fetch the MapEventHub
 * through getMapAsync. They also fire Host callbacks to see what reaches the listeners. Results go
 * into the shared list got in arrival order, so asserting on it checks order as well as content.
 */
package app.maps.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle.State;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mapsmodel.MapsOverlay;
import mapsobjects.GroundOverlayDelegate;
import mapsobjects.OverlayDelegate;
import mapsobjects.PolygonDelegate;
import mapsobjects.PolylineDelegate;
import mapsremote.CreatorProvider.Host;
import mapsremote.MapViewDelegate;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
  private static final String GMS = "com.google.android.gms";
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Object> got = new ArrayList<>();
  private MapView view;

  @Before
  public void setUp() {
    PackageInfo gms = new PackageInfo();
    gms.packageName = GMS;
    // Without this package the view creates no child and answers no getMapAsync, as
    // noPlayServicesNoMap shows.
    shadowOf(app.getPackageManager()).installPackage(gms);
    view = new MapView(app, new GoogleMapOptions());
  }

  private Host host() {
    // Valid only after onCreate has added the child; before that, getChildAt(0) is null.
    return (Host) view.getChildAt(0).getTag();
  }

  private MapEventHub map() {
    // Relies on the callback running inside this call, which holds after onCreate. Earlier,
    // nothing is added, and remove would take another entry or fail on an empty list.
    view.getMapAsync(got::add);
    return (MapEventHub) got.remove(got.size() - 1);
  }

  private boolean add(String label, Object value) {
    // Records the label with the argument's simple class name, so tests see which wrapper type
    // arrived. The boolean result also lets it serve as the overlay click listener's answer.
    return got.add(label + " " + value.getClass().getSimpleName());
  }

  @Test
  public void lifecycleReachesHostOnce() {
    view.onCreate(null);
    Host host = host();
    view.onCreate(new Bundle());
    assertEquals(1, view.getChildCount());
    assertSame(host, host());
    view.onStart();
    view.onResume();
    assertEquals(State.RESUMED, host.state);
    view.onPause();
    assertEquals(State.STARTED, host.state);
    view.onStop();
    assertEquals(State.CREATED, host.state);

    // The compass flag goes into the Bundle on save and is restored in a new view created from it.
    map().getUiSettings().setCompassEnabled(false);
    Bundle saved = new Bundle();
    view.onSaveInstanceState(saved);
    view = new MapView(app, new GoogleMapOptions());
    view.onCreate(saved);
    assertFalse(map().getUiSettings().isCompassEnabled());

    // A proxy whose every method throws RemoteException; the wrapper must surface it as the
    // unchecked RuntimeRemoteException.
    MapViewDelegate failing = (MapViewDelegate) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {MapViewDelegate.class},
        (p, m, a) -> { throw new RemoteException(); });
    MapViewWrapper wrapper = new MapViewWrapper(new FrameLayout(app), failing);
    assertThrows(RuntimeRemoteException.class, () -> wrapper.onCreate(null));
  }

  @Test
  public void getMapAsyncAnswersInOrder() {
    view.getMapAsync(map -> got.add(1));
    view.getMapAsync(map -> got.add(2));
    // Requests made before onCreate wait; onCreate answers them in order, and later ones are
    // answered at once.
    assertTrue(got.isEmpty());
    view.onCreate(null);
    view.getMapAsync(map -> got.add(3));
    assertEquals(Arrays.asList(1, 2, 3), got);
    // Each request yields a new hub object.
    assertNotSame(map(), map());
  }

  @Test
  public void noPlayServicesNoMap() {
    shadowOf(app.getPackageManager()).removePackage(GMS);
    view.onCreate(null);
    view.getMapAsync(got::add);
    assertEquals(0, view.getChildCount());
    assertTrue(got.isEmpty());

    // setUp makes a fresh view with the package back, and a request made before onCreate is then
    // answered once.
    setUp();
    view.getMapAsync(got::add);
    view.onCreate(null);
    view.onStart();
    assertEquals(State.STARTED, host().state);
    assertEquals(1, got.size());
  }

  /**
   * Flags in a fixed order: zoom, scroll, tilt, rotate, compass, my-location button, indoor
   * picker, toolbar.
   */
  private static boolean[] flags(UiSettingsWrapper ui) {
    return new boolean[] {ui.isZoomGesturesEnabled(), ui.isScrollGesturesEnabled(),
        ui.isTiltGesturesEnabled(), ui.isRotateGesturesEnabled(), ui.isCompassEnabled(),
        ui.isMyLocationButtonEnabled(), ui.isIndoorLevelPickerEnabled(), ui.isMapToolbarEnabled()};
  }

  @Test
  public void uiSettingsChangeHostFlags() {
    view.onCreate(null);
    UiSettingsWrapper ui = map().getUiSettings();
    ui.setZoomGesturesEnabled(false);
    ui.setTiltGesturesEnabled(false);
    ui.setCompassEnabled(false);
    ui.setIndoorLevelPickerEnabled(false);
    assertArrayEquals(new boolean[] {false, true, false, true, false, true, false, true}, flags(ui));
    ui.setZoomGesturesEnabled(true);
    ui.setScrollGesturesEnabled(false);
    ui.setRotateGesturesEnabled(false);
    ui.setMyLocationButtonEnabled(false);
    ui.setMapToolbarEnabled(false);
    // A newly fetched settings object reads the same values, so the changes persist beyond the
    // wrapper that made them.
    assertArrayEquals(new boolean[] {true, false, false, false, false, false, false, false},
        flags(map().getUiSettings()));
  }

  @Test
  public void hostEventsReachListeners() {
    view.onCreate(null);
    MapEventHub map = map();
    Host host = host();
    map.setOnOverlayClickListener(o -> add("click", o));
    map.setOnOverlayEventListener(o -> add("event", o));
    map.setOnOverlayMoveListener(new MapEventHub.OverlayMoveListener() {
      public void onMoveStarted(MapsOverlay o) { add("start", o); }
      public void onMoving(MapsOverlay o) { add("moving", o); }
      public void onMoveEnded(MapsOverlay o) { add("end", o); }
    });
    map.setOnGroundOverlayListener(o -> add("ground", o));
    map.setOnPolygonListener(o -> add("polygon", o));
    map.setOnPolylineListener(o -> add("polyline", o));
    map.setOnMapClickListener(p -> got.add("click " + p));
    map.setOnMapLongClickListener(p -> got.add("long " + p));
    map.setOnMapTypeListener(type -> got.add(type));
    map.setOnCameraFinishListener(() -> got.add("finish"));
    map.setOnCameraCancelListener(() -> got.add("cancel"));
    map.snapshot(b -> add("bitmap", b));

    // Empty delegates are enough, since only their wrapped type, as recorded by add, is checked.
    OverlayDelegate overlay = new OverlayDelegate() {};
    // The true comes from got.add in the click listener and is passed back through the Host.
    assertTrue(host.overlayClick.onOverlayClick(overlay));
    host.overlayEvent.onOverlayEvent(overlay);
    host.overlayMove.onMoveStarted(overlay);
    host.overlayMove.onMoving(overlay);
    host.overlayMove.onMoveEnded(overlay);
    host.groundOverlay.onGroundOverlayEvent(new GroundOverlayDelegate() {});
    host.polygon.onPolygonEvent(new PolygonDelegate() {});
    host.polyline.onPolylineEvent(new PolylineDelegate() {});
    // LatLng points are recorded through their own toString.
    host.mapClick.onLatLngClick(new LatLng(1, 2));
    host.mapLongClick.onLatLngEvent(new LatLng(3, 4));
    // The map type int reaches the listener unchanged.
    host.mapType.onMapTypeChanged(2);
    host.cameraFinish.onFinish();
    host.cameraCancel.onCallback();
    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    // Both the wrapped and the plain bitmap reach the same snapshot listener as a Bitmap, so it
    // records two entries.
    host.snapshot.onWrappedBitmap(ObjectWrapper.wrap(bitmap));
    host.snapshot.onBitmap(bitmap);
    assertEquals(Arrays.asList("click MapsOverlay", "event MapsOverlay", "start MapsOverlay",
        "moving MapsOverlay", "end MapsOverlay", "ground MapsGroundOverlay", "polygon MapsPolygon",
        "polyline MapsPolyline", "click lat/lng: (1.0,2.0)", "long lat/lng: (3.0,4.0)", 2, "finish",
        "cancel", "bitmap Bitmap", "bitmap Bitmap"), got);
  }
}
