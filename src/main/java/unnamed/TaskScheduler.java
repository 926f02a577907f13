package unnamed;

import java.util.concurrent.Future;

/**
 * Runs tasks now or after a delay, until it is closed.
 */
public interface TaskScheduler {
    Future<?> submit(Runnable runnable);

    Future<?> schedule(Runnable runnable, long delay);

    void awaitTermination(long periodMs);

    boolean isClosed();
}
