package unnamed;

/**
 * The key of a property.
 */
public interface PropertyKey {
}
