package unnamed;

import java.util.HashSet;

/**
 * Holds subscriptions so that they can be disposed together. Once the bag is disposed, whatever is
 * added to it is disposed at once.
 */
public final class DisposableBag implements Disposable {
    public volatile boolean disposed;
    // @GuardedBy("this")
    public HashSet<Disposable> resources;

    public boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    HashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new HashSet<>();
                        resources = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        HashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        disposeAll(set);
    }

    /**
     * Disposes every member; a failure does not stop the others and is reported to ErrorLogger.
     */
    public static void disposeAll(HashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        for (Disposable d : set) {
            try {
                d.dispose();
            } catch (Throwable t) {
                FatalErrors.rethrowFatal(t);
                ErrorLogger.report(t);
            }
        }
    }
}
