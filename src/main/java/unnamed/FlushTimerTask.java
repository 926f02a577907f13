package unnamed;

import java.util.TimerTask;

/**
 * The idle timeout of the transaction given at construction: each run finishes it with its own
 * status, or OK when it has none.
 */
public final class FlushTimerTask extends TimerTask {
    public final io.sentry.SentryTracer hub;

    @Override
    public final void run() {
        io.sentry.SpanStatus status = this.hub.getStatus();
        this.hub.finish(status != null ? status : io.sentry.SpanStatus.OK);
    }

    public FlushTimerTask(io.sentry.SentryTracer paramX) {
        this.hub = paramX;
    }
}
