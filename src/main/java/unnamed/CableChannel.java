package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One open session over the cable: the connection it talks through and the worker thread that
 * runs its probes and commands one at a time. Closing it stops the worker.
 */
public final class CableChannel {
    public final CableConnection connection;
    public final ExecutorService executorService;
    public volatile boolean closed;

    public CableChannel(CableConnection connection) {
        this.connection = connection;
        this.executorService = Executors.newSingleThreadExecutor();
    }
}
