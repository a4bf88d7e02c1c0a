// Stand-in for androidx.fragment's FragmentTransaction: adds fragments, run at once on commit.
package androidx.fragment.app;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    final List<Fragment> added = new ArrayList<>();
    final List<Integer> containers = new ArrayList<>();
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return this;
    }

    public FragmentTransaction add(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
        try {
            Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            added.add(fragment);
            containers.add(containerViewId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + fragmentClass.getName(), e);
        }
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** No animation runs in this stand-in. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    /**
     * Runs at once, where androidx only schedules the commit, and answers a fixed 0 instead of the
     * back-stack entry id or a negative number.
     */
    public int commit() {
        manager.execute(this);
        return 0;
    }
}
