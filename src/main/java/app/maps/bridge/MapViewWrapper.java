/*
 * Drives a remote map view from host lifecycle calls and places its view in a container. onCreate
 * must run first, because it is the only place mapView is set and the container is filled. Bundles
 * cross the remote boundary as fresh copies, and the results are copied back into the caller's
 * bundle. getMapAsync wraps the caller's callback so that readiness arrives as a MapEventHub.
 */
package app.maps.bridge;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import delegation.ViewLifecycleDelegate;
import mapsremote.BundleUtil;
import mapsremote.MapViewDelegate;

/**
 * Maps ViewLifecycleDelegate calls onto MapViewDelegate, rethrowing RemoteException as
 * RuntimeRemoteException.
 */
final class MapViewWrapper implements ViewLifecycleDelegate {
  private View mapView;
  private final MapViewDelegate delegate;
  private final ViewGroup container;

  /**
   * A null for either argument throws at construction rather than on a later lifecycle call.
   */
  public MapViewWrapper(ViewGroup container, MapViewDelegate delegate) {
    this.delegate = Preconditions.checkNotNull(delegate);
    this.container = Preconditions.checkNotNull(container);
  }

  @Override
  public final void onStart() {
    try {
      delegate.onStart();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  @Override
  public final void onResume() {
    try {
      delegate.onResume();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    try {
      // The delegate works on a separate Bundle: BundleUtil.copy moves the caller's state in
      // before the call and copies any delegate writes back after it.
      Bundle wrapperBundle = new Bundle();
      BundleUtil.copy(bundle, wrapperBundle);
      delegate.onCreate(wrapperBundle);
      BundleUtil.copy(wrapperBundle, bundle);
      // The view is fetched only after delegate.onCreate, and removeAllViews leaves the container
      // holding just this map view even if onCreate runs again.
      mapView = (View) ObjectWrapper.unwrap(delegate.getView());
      container.removeAllViews();
      container.addView(mapView);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    try {
      Bundle wrapperBundle = new Bundle();
      BundleUtil.copy(bundle, wrapperBundle);
      delegate.onSaveInstanceState(wrapperBundle);
      BundleUtil.copy(wrapperBundle, bundle);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public final void getMapAsync(MapReadyCallback callback) {
    try {
      delegate.getMapAsync(new MapReadyCallbackAdapter(this, callback));
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  @Override
  public final void onPause() {
    try {
      delegate.onPause();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  @Override
  public final void onStop() {
    try {
      delegate.onStop();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }
}
