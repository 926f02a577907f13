package unnamed;

/**
 * Tracks the calls of a connection.
 */
public class CallTracker {
}
