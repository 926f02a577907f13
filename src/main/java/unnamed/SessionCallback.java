package unnamed;

/**
 * A listener added to a {@link SessionChannel}.
 */
public interface SessionCallback {
}
