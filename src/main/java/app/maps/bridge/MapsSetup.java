package app.maps.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

import availability.ServicesNotAvailableException;

// Play services draws the map: it must be installed.
final class MapsSetup {
  static void initialize(Context context) throws ServicesNotAvailableException {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
    } catch (PackageManager.NameNotFoundException ie) {
      throw new ServicesNotAvailableException();
    }
  }
}
