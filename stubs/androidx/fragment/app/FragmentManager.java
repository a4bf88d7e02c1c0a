// Stand-in for androidx.fragment's FragmentManager: adds fragments to their container views,
// keeps the back stack and hands fragment results to their listeners.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Deque<FragmentTransaction> backStack = new ArrayDeque<>();
    private final Map<String, FragmentResultListener> resultListeners = new HashMap<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void execute(FragmentTransaction transaction) {
        for (int i = 0; i < transaction.added.size(); i++) {
            Fragment fragment = transaction.added.get(i);
            fragment.activity = activity;
            fragment.parentFragmentManager = this;
            fragment.onCreate(null);
            ViewGroup container = activity.findViewById(transaction.containers.get(i));
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            if (fragment.view != null) {
                container.addView(fragment.view);
                fragment.onViewCreated(fragment.view, null);
            }
            fragment.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }
        if (transaction.addToBackStack) {
            backStack.push(transaction);
        }
    }

    /**
     * Androidx only enqueues this pop; here it runs at once.
     */
    public void popBackStack() {
        popBackStackImmediate();
    }

    public boolean popBackStackImmediate() {
        FragmentTransaction transaction = backStack.poll();
        if (transaction == null) {
            return false;
        }
        for (Fragment fragment : transaction.added) {
            if (fragment.view != null) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        }
        return true;
    }

    /**
     * The owner is ignored here; androidx delivers only once it is started and removes the
     * listener when it is destroyed.
     */
    public void setFragmentResultListener(String requestKey, LifecycleOwner lifecycleOwner, FragmentResultListener listener) {
        resultListeners.put(requestKey, listener);
    }

    /**
     * With no listener the result is lost here; androidx holds it until one is set.
     */
    public void setFragmentResult(String requestKey, Bundle result) {
        FragmentResultListener listener = resultListeners.get(requestKey);
        if (listener != null) {
            listener.onFragmentResult(requestKey, result);
        }
    }
}
