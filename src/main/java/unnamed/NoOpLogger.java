/*
 * Sentry ILogger that discards everything. Every log overload has an empty body, isEnabled returns
 * false for each level, and INSTANCE is a shared ready-made instance.
 */
package unnamed;

import io.sentry.ILogger;

public final class NoOpLogger implements ILogger {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final void log(io.sentry.SentryLevel level, String message, Object... args) {
    }

    @Override
    public final void log(io.sentry.SentryLevel level, Throwable throwable, String message, Object... args) {
    }

    @Override
    public final void log(io.sentry.SentryLevel level, String message, Throwable throwable) {
    }

    @Override
    public final boolean isEnabled(io.sentry.SentryLevel level) {
        return false;
    }
}
