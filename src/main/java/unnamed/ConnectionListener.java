package unnamed;

/**
 * Registers a connection's handler when it finishes and is released as it progresses.
 */
public interface ConnectionListener {
    void register(ConnectionHandler handler);

    void release();
}
