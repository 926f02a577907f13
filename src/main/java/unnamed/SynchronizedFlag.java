/*
 * Single shared flag whose setValue writes the value while holding an AutoClosableReentrantLock
 * token. The token is closed on both the normal path and the error path.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * Boolean flag that is set while holding a {@link ReentrantLockHolder} lock.
 */
@ApiStatus.Internal
public final class SynchronizedFlag {
    public static final SynchronizedFlag INSTANCE = new SynchronizedFlag();

    public final io.sentry.util.AutoClosableReentrantLock lock = new io.sentry.util.AutoClosableReentrantLock();
    /**
     * Starts as null and stays null until the first setValue call, which stores only true or
     * false.
     */
    public Boolean value = null;

    public void setValue(boolean newValue) {
        io.sentry.ISentryLifecycleToken lockHandle = lock.acquire();
        try {
            value = newValue;
        } catch (Throwable e) {
            try {
                lockHandle.close();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        lockHandle.close();
    }
}
