package unnamed;

/**
 * A dispatcher that handles a connection's failure.
 */
public interface ConnectionRouter extends ConnectionDispatcher {
    void handleFailure(ConnectionError err);
}
