/*
 * Confirms Play services is installed by asking the package manager for its package info. A failed
 * lookup throws GooglePlayServicesNotAvailableException with SERVICE_MISSING; version and enabled
 * state are not checked.
 */
package app.maps.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

// Play services draws the map: it must be installed.
final class MapsSetup {
  static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
    } catch (PackageManager.NameNotFoundException ie) {
      throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }
  }
}
