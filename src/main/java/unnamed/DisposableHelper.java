package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The DISPOSED marker for a field holding a Disposable, and the atomic set and dispose steps on it.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    /**
     * Sets the field only when it is still empty. If it is already set, the new Disposable is
     * disposed; a second set (not disposal) is an error reported to ErrorLogger. Returns true when set.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (field.compareAndSet(null, d)) {
            return true;
        }
        d.dispose();
        if (field.get() != DISPOSED) {
            ErrorLogger.report(new DisposableAlreadySetException());
        }
        return false;
    }

    /**
     * Swaps DISPOSED in and disposes what the field held, once.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // The marker itself holds nothing.
    }
}
