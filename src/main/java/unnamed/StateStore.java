package unnamed;

/**
 * The state a {@link StatefulContract} exposes.
 */
public interface StateStore {
}
