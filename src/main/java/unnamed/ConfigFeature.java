package unnamed;

/**
 * A feature a configuration turns on or off.
 */
public interface ConfigFeature {
}
