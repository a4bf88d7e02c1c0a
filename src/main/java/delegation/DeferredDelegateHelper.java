/*
 * Passes the lifecycle calls of a view on to a delegate that a subclass creates on demand, through
 * createDelegate.
 */
package delegation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Calls made before the delegate exists are queued, and replayed in order once it is created.
public abstract class DeferredDelegateHelper {
  private ViewLifecycleDelegate delegate;
  private final List<Consumer<ViewLifecycleDelegate>> pending = new ArrayList<>();

  protected abstract void createDelegate(DelegateCreatedListener listener);

  protected ViewLifecycleDelegate getDelegate() {
    return delegate;
  }

  /**
   * Each call made while delegate is null is queued and asks createDelegate again; a creation that
   * answers at once runs the queued call immediately.
   */
  private void run(Consumer<ViewLifecycleDelegate> call) {
    if (delegate != null) {
      call.accept(delegate);
      return;
    }
    pending.add(call);
    createDelegate(created -> {
      delegate = created;
      // Replays the queued calls in their original order, for example onCreate then onStart, and
      // then empties the queue, so a later creation replays nothing.
      pending.forEach(queued -> queued.accept(created));
      pending.clear();
    });
  }

  public void onCreate(Bundle bundle) {
    run(d -> d.onCreate(bundle));
  }

  public void onStart() {
    run(ViewLifecycleDelegate::onStart);
  }

  public void onResume() {
    run(ViewLifecycleDelegate::onResume);
  }

  public void onPause() {
    run(ViewLifecycleDelegate::onPause);
  }

  public void onStop() {
    run(ViewLifecycleDelegate::onStop);
  }

  public void onSaveInstanceState(Bundle bundle) {
    // Saving state is never queued: before the delegate exists, the call is dropped.
    if (delegate != null) {
      delegate.onSaveInstanceState(bundle);
    }
  }
}
