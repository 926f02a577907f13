package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * "Main thread" means whichever thread first initialized this class. That id stays fixed from then
 * on.
 */
@ApiStatus.Internal
public final class ThreadChecker implements ThreadInfo {
    /**
     * Id of the thread that initialized this class.
     */
    public static final long MAIN_THREAD_ID = Thread.currentThread().getId();

    public static final ThreadChecker INSTANCE = new ThreadChecker();

    /**
     * Checks whether the current thread is the thread that initialized this class.
     * @return Returns true if the thread is the main thread.
     */
    @Override
    public boolean isMainThread() {
        long id = Thread.currentThread().getId();
        return MAIN_THREAD_ID == id;
    }

    @Override
    public long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }
}
