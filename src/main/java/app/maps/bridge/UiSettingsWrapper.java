/*
 * Exposes the map's on-screen controls and gesture toggles as plain getters and setters backed by
 * a remote UiSettingsDelegate.
 */
package app.maps.bridge;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapsremote.UiSettingsDelegate;

/**
 * Thin facade over UiSettingsDelegate that holds no state of its own. Every read goes to the
 * delegate, and nothing is cached here. Each method rethrows RemoteException as the unchecked
 * RuntimeRemoteException, so callers need no checked handling.
 */
public final class UiSettingsWrapper {
  /**
   * Must be non-null: the constructor stores it without a check and every method dereferences it.
   */
  private final UiSettingsDelegate delegate;

  /**
   * Package-private, so only code in app.maps.bridge creates instances and supplies the delegate.
   */
  UiSettingsWrapper(UiSettingsDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * The gesture getters, from this one through isRotateGesturesEnabled, each make one delegate
   * call and return its answer; a RuntimeRemoteException means no value was read and there is no
   * fallback.
   */
  public boolean isZoomGesturesEnabled() {
    try {
      return this.delegate.isZoomGesturesEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public boolean isScrollGesturesEnabled() {
    try {
      return this.delegate.isScrollGesturesEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public boolean isTiltGesturesEnabled() {
    try {
      return this.delegate.isTiltGesturesEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public boolean isRotateGesturesEnabled() {
    try {
      return this.delegate.isRotateGesturesEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  /**
   * The getters for the compass, location button, level picker and toolbar follow the same
   * one-call pattern, one control each.
   */
  public boolean isCompassEnabled() {
    try {
      return this.delegate.isCompassEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public boolean isMyLocationButtonEnabled() {
    try {
      return this.delegate.isMyLocationButtonEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public boolean isIndoorLevelPickerEnabled() {
    try {
      return this.delegate.isIndoorLevelPickerEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public boolean isMapToolbarEnabled() {
    try {
      return this.delegate.isMapToolbarEnabled();
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  /**
   * Each setter passes the flag through unchanged in a single delegate call; after a
   * RuntimeRemoteException the caller cannot assume the change took effect.
   */
  public void setZoomGesturesEnabled(boolean enabled) {
    try {
      this.delegate.setZoomGesturesEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setScrollGesturesEnabled(boolean enabled) {
    try {
      this.delegate.setScrollGesturesEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setTiltGesturesEnabled(boolean enabled) {
    try {
      this.delegate.setTiltGesturesEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setRotateGesturesEnabled(boolean enabled) {
    try {
      this.delegate.setRotateGesturesEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  /**
   * Setting one control sends only that control's flag, so the other toggles are not touched by
   * this call.
   */
  public void setCompassEnabled(boolean enabled) {
    try {
      this.delegate.setCompassEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    try {
      this.delegate.setMyLocationButtonEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setIndoorLevelPickerEnabled(boolean enabled) {
    try {
      this.delegate.setIndoorLevelPickerEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }

  public void setMapToolbarEnabled(boolean enabled) {
    try {
      this.delegate.setMapToolbarEnabled(enabled);
    } catch (RemoteException ie) {
      throw new RuntimeRemoteException(ie);
    }
  }
}
