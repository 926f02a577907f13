/*
 * Runs submitted tasks one at a time on a single worker thread and caps how many are outstanding.
 * submit counts each accepted task up on queueSynchronizer, and afterExecute counts it down when
 * it ends, so the count covers the running task and the waiting ones. Over the cap, submit records
 * the time from rejectionHandler in lastRejection, logs a warning and returns an already-cancelled
 * future instead of blocking or throwing.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A {@link ThreadPoolExecutor} which won't block when a bound on its queue is reached. Instead,
 * {@link #submit} will return a {@link java.util.concurrent.Future} with an already-set cancelled
 * status.
 */
public final class BoundedThreadPoolExecutor extends ThreadPoolExecutor {

    public final int maxQueued;
    public final io.sentry.ILogger logger;
    public final io.sentry.transport.ReusableCountLatch queueSynchronizer = new io.sentry.transport.ReusableCountLatch();

    public final io.sentry.SentryDateProvider rejectionHandler;
    public io.sentry.SentryDate lastRejection = null;

    public BoundedThreadPoolExecutor(int maxQueued, java.util.concurrent.ThreadFactory threadFactory, java.util.concurrent.RejectedExecutionHandler rejectedExecutionHandler,
                              io.sentry.ILogger logger, io.sentry.SentryDateProvider rejectionHandler) {
        // Core and maximum pool size are both 1, and the LinkedBlockingQueue has no capacity of
        // its own, so the maxQueued check in submit is the only bound.
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory,
                rejectedExecutionHandler);
        this.maxQueued = maxQueued;
        this.logger = logger;
        this.rejectionHandler = rejectionHandler;
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        try {
            super.afterExecute(r, t);
        } finally {
            // Decrementing in finally keeps the count right even when the superclass afterExecute
            // throws.
            queueSynchronizer.decrement();
        }
    }

    @Override public final Future<?> submit(Runnable task) {
        // With maxQueued 2, two accepted tasks raise the count to 2. A third call sees 2 < 2 fail
        // and is rejected until one task finishes.
        if (queueSynchronizer.getCount() < maxQueued) {
            queueSynchronizer.increment();
            return super.submit(task);
        } else {
            lastRejection = rejectionHandler.now();
            logger.log(io.sentry.SentryLevel.WARNING, "Submit cancelled");
            return new CancelledFuture<>();
        }
    }

    /**
     * get throws CancellationException, and every status query reports done and cancelled, so
     * callers see the rejection as a cancel.
     */
    public static final class CancelledFuture<T> implements Future<T> {

        @Override
        public final T get() {
            throw new CancellationException();
        }

        @Override
        public final T get(long timeout, TimeUnit unit) {
            throw new CancellationException();
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return true;
        }

        @Override
        public final boolean isCancelled() {
            return true;
        }

        @Override
        public final boolean isDone() {
            return true;
        }
    }
}
