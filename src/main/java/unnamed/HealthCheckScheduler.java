/*
 * Periodically checks the health of the Sentry scopes and adjusts a downsample factor from the
 * result. start schedules the first run on the options' executor. Each run then schedules the next
 * one, so the checks form a chain of single tasks. close cancels whichever task is currently
 * pending.
 */
package unnamed;

import java.util.concurrent.Future;

public final class HealthCheckScheduler implements io.sentry.backpressure.IBackpressureMonitor, Runnable {
    public final io.sentry.SentryOptions options;
    public final io.sentry.IScopes healthChecker;
    /**
     * 0 means normal sampling. Each failed check adds one, up to 10. For example, three failed
     * checks in a row give 3, and a single healthy check puts it back to 0.
     */
    public int downsampleFactor = 0;
    public volatile Future<?> scheduledTask = null;

    /**
     * Guards both storing scheduledTask and cancelling it, so close does not interleave with a
     * reschedule.
     */
    public final io.sentry.util.AutoClosableReentrantLock closeableGuard = new io.sentry.util.AutoClosableReentrantLock();

    public HealthCheckScheduler(final io.sentry.SentryOptions options) {
        this.options = options;
        this.healthChecker = io.sentry.ScopesAdapter.getInstance();
    }

    @Override
    public int getDownsampleFactor() {
        return downsampleFactor;
    }

    public void scheduleNext(final int timeoutMs) {
        final io.sentry.ISentryExecutorService executorService = options.getExecutorService();
        // Once the executor is closed, nothing more is scheduled, which ends the chain of runs.
        if (executorService.isClosed()) {
            return;
        }

        try (final io.sentry.ISentryLifecycleToken ignored = closeableGuard.acquire()) {
            scheduledTask = executorService.schedule(this, timeoutMs);
        }
    }

    @Override
    public void close() {
        // The volatile field is read once into a local, so the null check and the cancel act on
        // the same task.
        final Future<?> scheduledTask = this.scheduledTask;
        if (scheduledTask != null) {
            try (final io.sentry.ISentryLifecycleToken ignored = closeableGuard.acquire()) {
                // Passing true lets a running check be interrupted.
                scheduledTask.cancel(true);
            }
        }
    }

    /** Check the health and schedules a background task after a defined timeout */
    @Override
    public void run() {
        if (healthChecker.isHealthy()) {
            if (downsampleFactor > 0) {
                options.getLogger().log(io.sentry.SentryLevel.DEBUG, "Health check positive, reverting to normal sampling.");
            }
            downsampleFactor = 0;
        } else {
            // The cap stops the factor at 10.
            if (downsampleFactor < 10) {
                downsampleFactor++;
                options
                        .getLogger()
                        .log(
                                io.sentry.SentryLevel.DEBUG,
                                "Health check negative, downsampling with a factor of %d",
                                downsampleFactor);
            }
        }
        // Schedule next check
        scheduleNext(10000);
    }

    @Override
    public void start() {
        // Schedule first run after 500 milliseconds
        scheduleNext(500);
    }
}
