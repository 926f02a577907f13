package unnamed;

/**
 * The state a {@link ResourceHandle} yields and opens.
 */
public interface ResourceState {
}
