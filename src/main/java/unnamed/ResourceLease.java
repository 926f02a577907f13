package unnamed;

/**
 * What a {@link ResourceHandle} opens for a state.
 */
public interface ResourceLease {
}
