package unnamed;

/**
 * Tells whether code runs on the main thread, and the id of the current thread.
 */
public interface ThreadInfo {
    boolean isMainThread();

    long getCurrentThreadId();
}
