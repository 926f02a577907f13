package unnamed;

/**
 * Identifies a window; two identifiers of the same window are equal.
 */
public interface WindowIdentifier {
}
