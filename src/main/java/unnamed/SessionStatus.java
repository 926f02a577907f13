package unnamed;

/**
 * A status set on a {@link SessionChannel}.
 */
public interface SessionStatus {
}
