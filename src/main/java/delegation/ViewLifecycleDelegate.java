/*
 * Lifecycle calls a view's delegate receives, passed on by DeferredDelegateHelper in the order
 * they were made.
 */
package delegation;

import android.os.Bundle;

public interface ViewLifecycleDelegate {
  void onCreate(Bundle bundle);
  void onStart();
  void onResume();
  void onPause();
  void onStop();
  void onSaveInstanceState(Bundle bundle);
}
