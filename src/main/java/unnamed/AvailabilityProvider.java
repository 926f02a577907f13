package unnamed;

/**
 * Answers whether something is available now; the splash screen asks it before each draw.
 */
public interface AvailabilityProvider {
    boolean isAvailable();
}
