package unnamed;

/**
 * What a ValueEncoder writes one value through.
 */
public interface EncodeContext {
}
