package unnamed;

/**
 * The state a {@link ReaderSession} reports.
 */
public interface SessionState {
}
