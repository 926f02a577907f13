package unnamed;

/**
 * Told when a connection fails.
 */
public interface BaseStateListener {
    void onConnectionFailed(ConnectionError err);
}
