package unnamed;

/**
 * A state a service is in.
 */
public interface ServiceState {
}
