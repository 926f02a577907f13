/*
 * Passes fragment lifecycle and menu events up a chain of fragment managers. Each dispatch method
 * first checks the wrapped manager's q field. When q holds a fragment, it calls the same method
 * with true on the l field of that fragment's parent fragment manager. The call therefore recurses
 * upward until it reaches a manager whose q is null, and ancestors finish before the local
 * listener loop runs. Each method reads the managers but changes no shared state, so the events
 * need no fixed call order.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleDispatcher {

    /**
     * Manager whose q field decides whether an event also travels upward; it is fixed for the
     * dispatcher's lifetime.
     */
    public final FragmentManager fragmentManager;

    /**
     * Copy-on-write list, so each loop walks a snapshot: listeners added or removed during a
     * dispatch, even from another thread, do not appear in that pass and cause no
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public FragmentLifecycleDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Attach event. The upward call always passes true, so the listener loop never throws in an
     * ancestor. Only a call made here with inclusive false and at least one registered listener
     * ends in NullPointerException.
     */
    public void dispatchAttach(boolean inclusive) {
        // A null q marks the top of the chain and stops the recursion.
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchAttach(true);
        }
        // Listener declares nothing, so the loop body only tests the flag; with an empty list
        // nothing happens, whatever inclusive is.
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Create event. It reads fragmentManager.o.e first, so a null o fails with
     * NullPointerException before the parent manager is reached.
     */
    public void dispatchCreate(boolean inclusive) {
        final Context context = fragmentManager.o.e;
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchCreate(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Activity-created event, forwarded upward with true and then checked against the local
     * listeners in the same way as dispatchAttach.
     */
    public void dispatchActivityCreated(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchActivityCreated(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Start event. Each manager in the chain with a non-null q adds one upward call. For example,
     * if this manager's q is set, the next manager's q is also set and the third's is null, two
     * upward calls happen before this loop runs.
     */
    public void dispatchStart(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchStart(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Resume event; ancestors run their listener loops before this one because the upward call
     * returns first.
     */
    public void dispatchResume(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchResume(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Pause event; the order is again parents first and is not reversed on the teardown side.
     */
    public void dispatchPause(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchPause(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Stop event. Like dispatchCreate, it dereferences o and its e field before anything else, so
     * it fails early when o is null.
     */
    public void dispatchStop(boolean inclusive) {
        final Context context = fragmentManager.o.e;
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchStop(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Destroy-view event. An exception thrown while an ancestor dispatches leaves this method
     * before the local listeners are visited.
     */
    public void dispatchDestroyView(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchDestroyView(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Destroy event; this method removes no listeners from the list.
     */
    public void dispatchDestroy(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchDestroy(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Options-menu creation, passed upward with true. No menu object is carried, so ancestors
     * learn only that the event happened.
     */
    public void dispatchCreateOptionsMenu(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchCreateOptionsMenu(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Options-menu preparation, taking the same upward-then-local path.
     */
    public void dispatchPrepareOptionsMenu(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchPrepareOptionsMenu(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Options-item selection. It returns nothing, so no handler can report the item as consumed
     * and cut the upward walk short.
     */
    public void dispatchOptionsItemSelected(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchOptionsItemSelected(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Context-item selection, following the same parent-first path; no item or result is passed
     * along.
     */
    public void dispatchContextItemSelected(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchContextItemSelected(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Options-menu close, the last of the menu events, handled the same way.
     */
    public void dispatchOptionsMenuClosed(boolean inclusive) {
        final Fragment parent = fragmentManager.q;
        if (parent != null) {
            final FragmentManager parentFragmentManager = parent.getParentFragmentManager();
            parentFragmentManager.l.dispatchOptionsMenuClosed(true);
        }
        for (Listener listener : listeners) {
            if (!inclusive) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Empty type; the dispatch loops use registered listeners only to decide whether the inclusive
     * check runs.
     */
    public static final class Listener {
    }
}
