/*
 * Defers building the remote map view until a creation listener is supplied, then builds a
 * MapViewWrapper and replays queued map requests on it. getMapAsync either forwards at once or
 * queues the callback in pendingCallbacks, and createMapIfReady drains that queue after handing
 * the wrapper to the listener. createDelegate stores the listener and tries creation immediately,
 * and createMapIfReady may be called again later.
 */
package app.maps.bridge;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import delegation.DeferredDelegateHelper;
import delegation.DelegateCreatedListener;
import mapsremote.CreatorProvider;
import mapsremote.MapViewDelegate;

final class MapFragmentDelegate extends DeferredDelegateHelper {
  protected DelegateCreatedListener creator;
  /**
   * Holds callbacks requested before the wrapper exists; cleared only after a successful creation.
   */
  private final List<MapReadyCallback> pendingCallbacks = new ArrayList<>();
  private final ViewGroup container;
  private final Context context;
  private final GoogleMapOptions options;

  MapFragmentDelegate(ViewGroup container, Context context, GoogleMapOptions options) {
    this.container = container;
    this.context = context;
    this.options = options;
  }

  @Override
  protected final void createDelegate(DelegateCreatedListener creator) {
    this.creator = creator;
    this.createMapIfReady();
  }

  public final void getMapAsync(MapReadyCallback callback) {
    if (this.getDelegate() != null) {
      ((MapViewWrapper)this.getDelegate()).getMapAsync(callback);
    } else {
      this.pendingCallbacks.add(callback);
    }
  }

  public final void createMapIfReady() {
    // Needs the listener from createDelegate, and does no work once getDelegate() returns a
    // delegate.
    if (this.creator != null && this.getDelegate() == null) {
      try {
        MapsSetup.initialize(this.context);
        MapViewDelegate mapDelegate = CreatorProvider.getCreator(this.context, null)
            .newMapViewDelegate(ObjectWrapper.wrap(this.context), this.options);
        // A null delegate, like the Play services unavailable case below, returns with nothing
        // created and the queued callbacks still waiting for a later call.
        if (mapDelegate == null) {
          return;
        }

        MapViewWrapper mapViewWrapper = new MapViewWrapper(this.container, mapDelegate);
        creator.onDelegateCreated(mapViewWrapper);
        // The cast expects the listener to have installed the new wrapper as the delegate by this
        // point.
        for (MapReadyCallback callback : pendingCallbacks) {
          ((MapViewWrapper)this.getDelegate()).getMapAsync(callback);
        }
        pendingCallbacks.clear();

      } catch (RemoteException ie) {
        throw new RuntimeRemoteException(ie);
      } catch (GooglePlayServicesNotAvailableException ignored) {
      }

    }
  }
}
