/*
 * Callback through which a subclass hands DeferredDelegateHelper its newly created delegate.
 */
package delegation;

public interface DelegateCreatedListener {
  void onDelegateCreated(ViewLifecycleDelegate delegate);
}
