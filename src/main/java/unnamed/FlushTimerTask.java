package unnamed;

import java.util.TimerTask;

/**
 * Each run calls A on the hub given at construction.
 */
public final class FlushTimerTask extends TimerTask {
    public final io.sentry.x hub;

    @Override
    public final void run() {
        this.hub.A();
    }

    public FlushTimerTask(io.sentry.x paramX) {
        this.hub = paramX;
    }
}
