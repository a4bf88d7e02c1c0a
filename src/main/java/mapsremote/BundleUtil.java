/*
 * Copies every entry of one Bundle into another; does nothing when either Bundle is null.
 */
package mapsremote;

import android.os.Bundle;

public final class BundleUtil {
  public static void copy(Bundle from, Bundle to) {
    if (from != null && to != null) {
      to.putAll(from);
    }
  }
}
