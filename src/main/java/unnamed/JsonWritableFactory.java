package unnamed;

/**
 * Builds an empty log of one type, to be filled from JSON.
 */
public interface JsonWritableFactory {
    LogEntry create();
}
