package unnamed;

/**
 * Shared instance that does nothing. Every log call discards its input, and isEnabled returns
 * false for every level.
 */
public final class NoOpLogger implements SerializationContext {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final void log(io.sentry.t level, String message, Object... args) {
    }

    @Override
    public final void log(io.sentry.t level, Throwable throwable, String message, Object... args) {
    }

    @Override
    public final void logThrowable(io.sentry.t level, String message, Throwable throwable) {
    }

    @Override
    public final boolean isEnabled(io.sentry.t level) {
        return false;
    }
}
