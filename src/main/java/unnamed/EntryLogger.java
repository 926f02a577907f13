package unnamed;

/**
 * The logging module's writer of entries (messages and analytics events) to Logger2; bound into
 * a WriteEntryFunction.
 */
public final class EntryLogger {
    public static final EntryLogger INSTANCE = new EntryLogger();
}
